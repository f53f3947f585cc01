// Stand-in for Paper's PluginManager: loads plug-in jars through their plugin.yml, enables, disables, dispatches events.
package org.bukkit.plugin;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, whereas Bukkit's PluginManager is an interface.
 */
public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    /** The loaded plug-ins in load order. */
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
    }

    /** Loads the jar's plug-in without enabling it. */
    public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException {
        Map<?, ?> yaml;
        try(JarFile jar = new JarFile(file)){
            JarEntry entry = jar.getJarEntry("plugin.yml");
            yaml = entry == null ? null : new Yaml().load(jar.getInputStream(entry));
        }catch(IOException | RuntimeException e){
            throw new InvalidDescriptionException(file.getName() + ": " + e.getMessage());
        }
        if(yaml == null || yaml.get("name") == null || yaml.get("main") == null){
            throw new InvalidDescriptionException(file.getName() + " has no plugin.yml with name and main");
        }
        PluginMeta meta = new PluginMeta(yaml);
        try{
            ClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
            JavaPlugin plugin = Class.forName(meta.getMainClass(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            Object commands = yaml.get("commands");
            plugin.init(meta, commands instanceof Map<?, ?> map ? map.keySet().stream().map(String::valueOf).toList() : List.of());
            plugins.add(plugin);
            return plugin;
        }catch(ReflectiveOperationException | IOException | RuntimeException e){
            throw new InvalidPluginException(e);
        }
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /** Disables the plug-in and drops its listeners. */
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        listeners.values().removeIf(owner -> owner == plugin);
    }

    /** Disables and removes every plug-in. */
    public void clearPlugins() {
        plugins.forEach(this::disablePlugin);
        plugins.clear();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Registers even for a disabled plug-in, where Bukkit throws IllegalPluginAccessException.
        listeners.put(listener, plugin);
    }

    /** Hands the event to every method marked @EventHandler that takes it. */
    public void callEvent(Event event) {
        for(Listener listener : new ArrayList<>(listeners.keySet())){
            for(Method method : listener.getClass().getMethods()){
                // Ignores priority and ignoreCancelled and finds only public handlers, whereas
                // Bukkit orders handlers by priority, can skip cancelled events and also finds
                // non-public handler methods.
                if(!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try{
                    method.invoke(listener, event);
                }catch(ReflectiveOperationException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
