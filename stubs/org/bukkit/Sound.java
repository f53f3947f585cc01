// Stand-in for Paper's Sound: the constant IsaManager uses.
package org.bukkit;

public enum Sound {
    BLOCK_LEVER_CLICK
}
