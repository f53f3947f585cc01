// Stand-in for Paper's Inventory: slots of items, with its holder and title.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] contents;
    private final Component title;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return contents.length;
    }

    public Component title() {
        return title;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** The first empty slot, or -1 when all are filled. */
    public int firstEmpty() {
        for(int slot = 0; slot < contents.length; slot++){
            if(contents[slot] == null) return slot;
        }
        return -1;
    }

    /** Puts the item in the first empty slot, if there is one. */
    public void addItem(ItemStack item) {
        int slot = firstEmpty();
        if(slot != -1) contents[slot] = item;
    }
}
