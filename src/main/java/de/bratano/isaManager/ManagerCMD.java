/*
 * Handles the /manager command and its tab completion. After a permission check, no argument or
 * "menu" opens the inventory GUI for players, and "list" prints a clickable chat list of all
 * plugins. Two arguments either load a jar from the plugins folder by file name or run info,
 * reload, disable or enable on an already loaded plugin, and this plugin itself is refused. Every
 * chat line is built from strings mixing & colour codes and gradient tags, which the IsaUtils
 * singleton's translateIntoColor turns into components.
 */
package de.bratano.isaManager;

import de.bratano.adventure.IsaUtils;
import de.bratano.isaManager.ui.PluginList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Befehlsklasse für das `/manager`-Kommando.
 * Sie ermöglicht es Spielern (mit entsprechender Berechtigung) Plugins aufzulisten, zu laden, neuzuladen,
 * zu aktivieren, zu deaktivieren oder Informationen über sie abzurufen.
 */
public class ManagerCMD implements CommandExecutor, TabCompleter {

    /**
     * Führt den `/manager`-Befehl aus.
     *
     * @param sender Der Command-Sender.
     * @param command Das ausgeführte Kommando.
     * @param label Der Alias, mit dem das Kommando verwendet wurde.
     * @param args Argumente des Kommandos.
     * @return true bei "list" und "menu", sonst false.
     */
    @Override public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Checked before any argument is read, so a sender without isamanager.use gets only this
        // message, whatever they typed.
        if(!sender.hasPermission("isamanager.use")) {
            sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "You dont have the permissions to use this command."));
            return false;
        }

        // A bare /manager behaves like /manager menu and opens page 0 of the GUI, but it returns
        // false where menu returns true.
        if(args.length == 0) {
            if (sender instanceof Player) {
                PluginList.openPluginList((Player) sender, 0);
            }else {
                sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "This only works for players."));
            }
            return false;
        }else if(args.length == 1){
            // Entries follow the order of getPlugins() and are green when enabled, red when not.
            // Clicking one runs /<label> info <name> with the alias the sender typed, so it comes
            // back into this method through the two-argument path.
            if(args[0].equalsIgnoreCase("list")) {
                sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("<gradient:red:blue:red>-=-=-=- Plugin List -=-=-=-"));
                for (@NotNull Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("&7- " + (plugin.isEnabled() ? "&a" : "&c") + plugin.getName())
                            .clickEvent(ClickEvent.clickEvent(ClickEvent.Action.RUN_COMMAND, "/" + label + " info " + plugin.getName()))
                            .hoverEvent(HoverEvent.showText(IsaUtils.getInstance().getMessage().translateIntoColor("&7Click to see &e" + plugin.getName() + "'s Information."))));
                }
                return true;
            }else if(args[0].equalsIgnoreCase("menu")){
                if (sender instanceof Player) {
                    PluginList.openPluginList((Player) sender, 0);
                }else {
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "This only works for players."));
                }
                return true;
            }
        }
        // Reached both for one unknown argument and for three or more, e.g. /manager foo or
        // /manager info A B; both get the usage hint.
        if(args.length != 2){
            sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Please use: &e/" + label + " <args..>"));
            return false;
        }

        // Only the subcommand is lowercased; the plugin name goes to getPlugin exactly as typed.
        String type = args[0].toLowerCase();
        String pluginArg = args[1];
        Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginArg);

        // A name that is not a loaded plugin is only used by load, which treats args[1] as a file
        // name in the plugins folder rather than as a plugin name.
        if(plugin == null){
            if(args[0].equalsIgnoreCase("load")){
                File pluginFile = null;

                // Compares the whole file name while ignoring case, so the extension must be
                // typed, e.g. /manager load MyPlugin.jar. If several files match, the last one
                // listed wins.
                for(File file : Bukkit.getPluginsFolder().listFiles()){
                    if(file.getName().equalsIgnoreCase(args[1])){
                        pluginFile = file;
                    }
                }

                if(pluginFile != null){
                    try {
                        // Only the two checked exceptions are caught. Both messages use the file
                        // name, because the loaded plugin's own name is never read back.
                        Bukkit.getPluginManager().loadPlugin(pluginFile);
                        sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Plugin &e" + pluginFile.getName() + " &7was &aloaded&7."));
                    } catch (InvalidPluginException | InvalidDescriptionException e) {
                        sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Plugin &e" + pluginFile.getName() + " &7was could &cnot &7be loaded."));
                    }
                }else{
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "The Plugin &c" + pluginArg + " &7could &cnot be found&7."));
                }
                return false;
            }
            sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "The Plugin &c" + pluginArg + " &7could &cnot be found&7."));
            return false;
        }else if(plugin.getName().equals(IsaUtils.getInstance().getPlugin().getName())){
            sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "The Manager &ccan't &7be reloaded. Use &c/reload confirm &7instead."));
            return false;
        }

        // A valid plugin name with an unrecognised subcommand, e.g. /manager foo Bar, matches no
        // case and falls through to return false without any message.
        switch (type) {
            case "info" -> {
                sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("<gradient:red:blue:red>-=-=-=- "+plugin.getName()+" -=-=-=-"));
                // getAuthors() is a list whose toString gives e.g. [A, B], and stripping the
                // brackets leaves A, B. An empty list becomes an empty string, so the Author line
                // is skipped.
                String author = plugin.getPluginMeta().getAuthors().toString().replaceAll("\\[", "").replaceAll("]", "");
                if(!author.isEmpty()){
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("&7Author: &e"+author));
                }
                // The API version is appended in brackets only when it is present and non-empty,
                // e.g. 1.2 [1.20]; otherwise only the version is shown.
                sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("&7Version: &e"+plugin.getPluginMeta().getVersion() + (plugin.getPluginMeta().getAPIVersion() == null || plugin.getPluginMeta().getAPIVersion().isEmpty() ? "" : " &7[&9"+plugin.getPluginMeta().getAPIVersion()+"&7]")));
                if(plugin.getPluginMeta().getWebsite() != null && !plugin.getPluginMeta().getWebsite().isEmpty()){
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("&7Website: &e"+plugin.getPluginMeta().getWebsite()));
                }
                if(plugin.getPluginMeta().getDescription() != null && !plugin.getPluginMeta().getDescription().isEmpty()){
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor("&7Beschreibung: &e"+plugin.getPluginMeta().getDescription()));
                }
            }
            case "reload" -> {
                sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7is &creloading&7..."));
                // Both calls work on the same Plugin object, and the second check reads the state
                // after the first call. A plugin that was already disabled is therefore just
                // enabled, and the success message is sent either way.
                if(plugin.isEnabled())Bukkit.getPluginManager().disablePlugin(plugin);
                if(!plugin.isEnabled())Bukkit.getPluginManager().enablePlugin(plugin);
                sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+"&7 has been &areloaded&7."));
            }
            case "disable" -> {
                // The state is checked first, so repeating disable or enable only reports the
                // current state and calls nothing on the plugin manager.
                if(plugin.isEnabled()){
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7is &cdisabling&7..."));
                    Bukkit.getPluginManager().disablePlugin(plugin);
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7has been &cdisabled&7."));
                }else{
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7is already &cdisabled&7..."));
                }
            }
            case "enable" -> {
                if(!plugin.isEnabled()){
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7is &aenabling&7..."));
                    Bukkit.getPluginManager().enablePlugin(plugin);
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7has been &aenabled&7."));
                }else{
                    sender.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "&e"+plugin.getName()+" &7is already &aenabled&7..."));
                }
            }
        }

        return false;
    }

    /**
     * Liefert eine Liste möglicher Argumente für das `/manager`-Kommando (Tab-Vervollständigung).
     *
     * @param sender Der Sender des Befehls.
     * @param command Das Kommando.
     * @param label Der Alias.
     * @param args Die Argumente, die bislang eingegeben wurden.
     * @return Liste mit Vorschlägen für Tab-Completion.
     */
    @Override public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The first argument offers the fixed subcommand list; this method does not filter it by
        // what was typed so far.
        if(args.length == 1){
            return List.of("disable", "enable", "load", "reload", "info", "list", "menu");
        }else if(args.length == 2 && !args[0].equalsIgnoreCase("list")){
            ArrayList<String> list = new ArrayList<>();
            for(@NotNull Plugin plugin : Bukkit.getPluginManager().getPlugins()){
                if(!plugin.getName().equals(IsaUtils.getInstance().getPlugin().getName()))list.add(plugin.getName());
            }
            return list;
        }else{
            return List.of();
        }
    }
}
