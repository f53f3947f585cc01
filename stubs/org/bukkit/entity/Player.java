// Stand-in for Paper's Player: a sender that prints the menus opened to him and the sounds played to him.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player extends CommandSender {
    private Inventory openInventory;

    public Player(String name, boolean op, PrintStream out) {
        super(name, op, out);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        print("menu: " + plain(inventory.title()));
        for(int slot = 0; slot < inventory.getSize(); slot++){
            ItemStack item = inventory.getItem(slot);
            if(item == null) continue;
            ItemMeta meta = item.getItemMeta();
            StringBuilder line = new StringBuilder(slot + " " + item.getType());
            if(meta.displayName() != null) line.append(" ").append(plain(meta.displayName()));
            if(meta.lore() != null) meta.lore().forEach(lore -> line.append(" | ").append(plain(lore)));
            print(line.toString());
        }
    }

    /**
     * Paper returns an InventoryView and is never null; this stub returns the last inventory
     * opened, or null before any.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void playSound(Player entity, Sound sound, float volume, float pitch) {
        print("sound: " + sound);
    }
}
