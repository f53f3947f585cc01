// Stand-in server: loads and enables the jars in the plugins folder, then runs console lines from standard input.
package org.bukkit.craftbukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;

public class Main {

    /** Loads every jar in the plugins folder by name, then enables them in load order. */
    public static void loadPlugins() {
        File[] files = Bukkit.getPluginsFolder().listFiles((folder, name) -> name.endsWith(".jar"));
        // Orders jars by file name only; a real Paper server orders plug-ins by their declared
        // dependencies instead.
        Arrays.sort(files);
        for(File file : files){
            try{
                Bukkit.getPluginManager().loadPlugin(file);
            }catch(InvalidPluginException | InvalidDescriptionException e){
                System.out.println("Could not load " + file.getName() + ": " + e.getMessage());
            }
        }
        Arrays.stream(Bukkit.getPluginManager().getPlugins()).forEach(Bukkit.getPluginManager()::enablePlugin);
    }

    public static void main(String[] args) {
        CommandSender console = new CommandSender("Console", true, System.out);
        Player player = new Player("Steve", true, System.out);
        loadPlugins();
        System.out.println("Enabled: " + Arrays.stream(Bukkit.getPluginManager().getPlugins()).map(Plugin::getName).toList());
        Scanner in = new Scanner(System.in);
        while(in.hasNextLine()){
            String line = in.nextLine();
            System.out.println("> " + line);
            try{
                if(line.startsWith("click ")){
                    Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(line.substring(6).trim())));
                }else if(line.startsWith("tab ")){
                    String[] words = line.substring(4).split(" ", -1);
                    PluginCommand command = Bukkit.getPluginCommand(words[0]);
                    System.out.println(command == null ? "Unknown command" : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length)));
                }else if(line.equals("op") || line.equals("deop")){
                    player.setOp(line.equals("op"));
                    System.out.println(player.getName() + (line.equals("op") ? " is op." : " is no longer op."));
                }else if(!line.isBlank() && !Bukkit.dispatchCommand(line.startsWith("/") ? player : console, line.replaceFirst("^/", ""))){
                    System.out.println("Unknown command");
                }
            }catch(RuntimeException e){
                e.printStackTrace(System.out);
            }
        }
    }
}
