// Stand-in for Paper's JavaPlugin: its meta, the commands its plugin.yml declares, and its state.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginMeta meta;
    private boolean enabled;

    /** Called once by the plug-in manager after it created the plug-in. */
    public final void init(PluginMeta meta, Iterable<String> commandNames) {
        this.meta = meta;
        commandNames.forEach(name -> commands.put(name, new PluginCommand(name)));
    }

    /** The command declared in plugin.yml, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    @Override public String getName() {
        return meta.getName();
    }

    @Override public PluginMeta getPluginMeta() {
        return meta;
    }

    @Override public final boolean isEnabled() {
        return enabled;
    }

    /** Calls onEnable or onDisable when the state changes. */
    public final void setEnabled(boolean enabled) {
        if(this.enabled != enabled){
            this.enabled = enabled;
            if(enabled) onEnable();
            else onDisable();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
