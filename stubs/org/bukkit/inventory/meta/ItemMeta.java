// Stand-in for Paper's ItemMeta: name, lore, glint and flags of an item.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.inventory.ItemFlag;

/**
 * Paper's ItemMeta is an interface with per-material subtypes; this class only holds the values.
 */
public class ItemMeta {
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Component displayName;
    private List<Component> lore;
    private Boolean glint;

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public List<Component> lore() {
        return lore;
    }

    public void lore(List<Component> lore) {
        this.lore = lore;
    }

    public void setEnchantmentGlintOverride(Boolean override) {
        glint = override;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        flags.removeAll(List.of(itemFlags));
    }
}
