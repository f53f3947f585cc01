// Stand-in for Paper's ItemFlag: the flag the menus set.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ADDITIONAL_TOOLTIP
}
