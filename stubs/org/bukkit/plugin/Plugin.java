// Stand-in for Paper's Plugin.
package org.bukkit.plugin;

import io.papermc.paper.plugin.configuration.PluginMeta;

/**
 * Declares only three of Bukkit's Plugin methods.
 */
public interface Plugin {
    String getName();

    boolean isEnabled();

    PluginMeta getPluginMeta();
}
