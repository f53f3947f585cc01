// Replacement of the author's utility library, written from IsaManager's calls: keeps the plug-in and hands menu clicks on.
package de.bratano.adventure;

import de.bratano.adventure.inventory.Inventory;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hält das Plugin und die Nachrichten-Hilfe und leitet Klicks in Menüs an deren Handler weiter.
 */
public class IsaUtils implements Listener {
    private static IsaUtils instance;
    private final JavaPlugin plugin;
    private final Message message = new Message();

    public IsaUtils(JavaPlugin plugin) {
        this.plugin = plugin;
        instance = this;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public static IsaUtils getInstance() {
        return instance;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Message getMessage() {
        return message;
    }

    /** Ein Klick auf ein Item eines Menüs geht an dessen Handler. */
    @EventHandler public void onInventoryClick(InventoryClickEvent event) {
        if(event.getClickedInventory() != null && event.getClickedInventory().getHolder() instanceof Inventory inventory
                && inventory.getClickEvent() != null && event.getCurrentItem() != null){
            inventory.getClickEvent().accept(event);
        }
    }
}
