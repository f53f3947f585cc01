// Stand-in for Paper's InventoryClickEvent: a click on a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Inventory clickedInventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Inventory clickedInventory, int slot) {
        this.clickedInventory = clickedInventory;
        this.slot = slot;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(slot);
    }

    /**
     * Only stores the flag, and nothing reads it here; in Paper a cancelled click keeps the items
     * from moving.
     */
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
