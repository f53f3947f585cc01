// Replacement of the author's item builder: material, name, lore, glint and tooltip of a menu item.
package de.bratano.adventure.inventory;

import de.bratano.adventure.IsaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Baut ein Item für ein Menü; Namen und Lore laufen durch translateIntoColor.
 */
public class Item {
    private final ItemStack itemStack;

    public Item(Material material) {
        itemStack = new ItemStack(material);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    private Item edit(Consumer<ItemMeta> change) {
        ItemMeta meta = itemStack.getItemMeta();
        change.accept(meta);
        itemStack.setItemMeta(meta);
        return this;
    }

    private static List<Component> color(String[] lines) {
        return Arrays.stream(lines).map(line -> IsaUtils.getInstance().getMessage().translateIntoColor(line)).toList();
    }

    public Item setName(String name) {
        return edit(meta -> meta.displayName(IsaUtils.getInstance().getMessage().translateIntoColor(name)));
    }

    public Item setLore(String[] lore) {
        return edit(meta -> meta.lore(color(lore)));
    }

    public Item addLore(String[] lore) {
        return edit(meta -> {
            List<Component> lines = meta.lore() == null ? new ArrayList<>() : new ArrayList<>(meta.lore());
            lines.addAll(color(lore));
            meta.lore(lines);
        });
    }

    /** false blendet die zusätzlichen Tooltip-Zeilen aus; Name und Lore bleiben. */
    public Item setTooltipVisibility(boolean visible) {
        return edit(meta -> {
            if(visible) meta.removeItemFlags(ItemFlag.HIDE_ADDITIONAL_TOOLTIP);
            else meta.addItemFlags(ItemFlag.HIDE_ADDITIONAL_TOOLTIP);
        });
    }

    public Item setGlowing(boolean glowing) {
        return edit(meta -> meta.setEnchantmentGlintOverride(glowing));
    }

    public void setMaterial(Material material) {
        itemStack.setType(material);
    }

    /** Gleich bei gleichem Material, Namen und Lore. */
    public boolean isEqual(ItemStack other) {
        return other != null && other.getType() == itemStack.getType()
                && Objects.equals(other.getItemMeta().displayName(), itemStack.getItemMeta().displayName())
                && Objects.equals(other.getItemMeta().lore(), itemStack.getItemMeta().lore());
    }
}
