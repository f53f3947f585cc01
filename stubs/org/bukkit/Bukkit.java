// Stand-in for Paper's Bukkit: the static members that IsaManager and the stand-in server call.
package org.bukkit;

import java.io.File;
import java.util.Arrays;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final PluginManager pluginManager = new PluginManager();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The setting "plugins.folder" picks the folder, "plugins" by default. */
    public static File getPluginsFolder() {
        return new File(System.getProperty("plugins.folder", "plugins"));
    }

    public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
        return new Inventory(owner, size, title);
    }

    /** The command of an enabled plug-in with this name, else null. */
    public static PluginCommand getPluginCommand(String name) {
        for(Plugin plugin : pluginManager.getPlugins()){
            if(plugin.isEnabled() && plugin instanceof JavaPlugin javaPlugin && javaPlugin.getCommand(name) != null) return javaPlugin.getCommand(name);
        }
        return null;
    }

    /** Runs a command line without its slash; false when no plug-in declares the command. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if(command == null) return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
