// Replacement of the author's menu class: a titled inventory with a border pattern and a click handler.
package de.bratano.adventure.inventory;

import de.bratano.adventure.IsaUtils;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Ein Menü aus Reihen zu je 9 Slots.
 */
public class Inventory implements InventoryHolder {

    /** Muster für den Rand eines Menüs. */
    public enum InventoryPattern {
        /** Füllt den äußeren Ring abwechselnd mit den Materialien. */
        DoubleBorder
    }

    private final org.bukkit.inventory.Inventory inventory;
    private Consumer<InventoryClickEvent> clickEvent;

    public Inventory(int rows, String title) {
        inventory = Bukkit.createInventory(this, rows * 9, IsaUtils.getInstance().getMessage().translateIntoColor(title));
    }

    @Override public org.bukkit.inventory.Inventory getInventory() {
        return inventory;
    }

    public void setPattern(InventoryPattern pattern, Material[] materials) {
        int rows = inventory.getSize() / 9;
        int next = 0;
        for(int slot = 0; slot < inventory.getSize(); slot++){
            if(slot < 9 || slot / 9 == rows - 1 || slot % 9 == 0 || slot % 9 == 8){
                inventory.setItem(slot, new ItemStack(materials[next++ % materials.length]));
            }
        }
    }

    public void addItem(Item item) {
        inventory.addItem(item.getItemStack());
    }

    public void setItem(short slot, Item item) {
        inventory.setItem(slot, item.getItemStack());
    }

    public Consumer<InventoryClickEvent> getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(Consumer<InventoryClickEvent> clickEvent) {
        this.clickEvent = clickEvent;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }
}
