/*
 * Starts the server from org.bukkit.craftbukkit.Main against a temporary plugins folder holding
 * the IsaManager jar, built from the project's own plugin.yml, plus two sample plug-ins. It then
 * drives the manager's commands, tab completion and menus through Bukkit.dispatchCommand and
 * inventory click events. Messages sent to the console and the player go into one shared list and
 * are compared as plain text. start must run first: it points plugins.folder at the temp folder
 * before loading and then clears Sample's call log. stop empties the static plugin manager so the
 * next test loads from scratch.
 */
package de.bratano.isaManager;

import static org.junit.jupiter.api.Assertions.*;

import de.bratano.adventure.IsaUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.IntStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** IsaManager, wie der Server es aus seinem Jar lädt, neben kleinen Beispiel-Plugins. */
class ManagerTest {

    /** Hält seine Aufrufe von onEnable und onDisable fest. */
    public static class Sample extends JavaPlugin {
        /**
         * Static, so every Sample instance (Alpha, Beta and any later one) appends to this one
         * list in call order; entries are told apart only by the plug-in name.
         */
        static final List<String> calls = new ArrayList<>();

        @Override public void onEnable() {
            calls.add(getName() + " enabled");
        }

        @Override public void onDisable() {
            calls.add(getName() + " disabled");
        }
    }

    @TempDir Path folder;
    /**
     * Filled by the sendMessage overrides of both senders below; said clears it before each
     * command, so it holds only that command's output.
     */
    private final List<Component> received = new ArrayList<>();
    /**
     * The overrides capture messages, but Player still prints the menus it opens to its stream, so
     * that output is discarded here.
     */
    private final PrintStream none = new PrintStream(OutputStream.nullOutputStream());
    /**
     * Built as op, so permission checks pass; CommandSender.hasPermission returns the op flag.
     */
    private final CommandSender console = new CommandSender("Console", true, none) {
        @Override public void sendMessage(Component message) {
            received.add(message);
        }
    };
    /**
     * Also op. JUnit creates a new test instance per test method, so setOp(false) in
     * refusalsAndErrors does not carry over to other tests.
     */
    private final Player player = new Player("Steve", true, none) {
        @Override public void sendMessage(Component message) {
            received.add(message);
        }
    };

    @BeforeEach void start() throws IOException {
        // Bukkit.getPluginsFolder reads this property on each call, so it must be set before
        // Main.loadPlugins.
        System.setProperty("plugins.folder", folder.toString());
        // The path is relative to the working directory, so the tests only work when run from the
        // project root.
        jar("IsaManager.jar", Files.readString(Path.of("src/main/resources/plugin.yml")));
        // Alpha sets every optional field and Beta only the required ones;
        // infoShowsTheSetFieldsOnly depends on this difference.
        jar("Alpha.jar", sample("Alpha") + "api-version: '1.21'\nauthors: [Ann, Bob]\nwebsite: example.org\ndescription: First\n");
        jar("Beta.jar", sample("Beta"));
        // Jars load in sorted file-name order, Alpha, Beta, IsaManager, which is the order the
        // list command and the menu show.
        Main.loadPlugins();
        // Drops the "enabled" entries that startup added, so tests count only their own calls.
        Sample.calls.clear();
    }

    @AfterEach void stop() {
        // The plugin manager is a static field of Bukkit; without this, each test's start would
        // add plug-ins on top of the previous test's.
        Bukkit.getPluginManager().clearPlugins();
    }

    private static String sample(String name) {
        return "name: " + name + "\nversion: '1.0'\nmain: " + Sample.class.getName() + "\n";
    }

    /**
     * The jar holds only plugin.yml; the main class named there is not inside it.
     */
    private Path jar(String name, String pluginYml) throws IOException {
        Path file = folder.resolve(name);
        try(JarOutputStream out = new JarOutputStream(Files.newOutputStream(file))){
            out.putNextEntry(new JarEntry("plugin.yml"));
            out.write(pluginYml.getBytes());
        }
        return file;
    }

    private static String plain(Component component) {
        // Needs IsaUtils.getInstance(), which is set once the manager is enabled; colour and click
        // events are dropped.
        return IsaUtils.getInstance().getMessage().getText(component);
    }

    /**
     * Fails the test when no enabled plug-in declares the command. It returns each captured
     * message as one line, for example a header plus three entries for the list command.
     */
    private String said(CommandSender sender, String commandLine) {
        received.clear();
        assertTrue(Bukkit.dispatchCommand(sender, commandLine));
        return String.join("\n", received.stream().map(ManagerTest::plain).toList());
    }

    private void click(int slot) {
        // The click targets the player's currently open menu and reaches the menu's handler
        // through IsaUtils' listener.
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), slot));
    }

    private String title() {
        return plain(player.getOpenInventory().title());
    }

    private String name(int slot) {
        return plain(player.getOpenInventory().getItem(slot).displayName());
    }

    private Material type(int slot) {
        return player.getOpenInventory().getItem(slot).getType();
    }

    private static Plugin plugin(String name) {
        return Bukkit.getPluginManager().getPlugin(name);
    }

    /**
     * Scans the 54 slots of a six-row menu, keeping only ANVIL and REDSTONE items, which are the
     * plug-in entries, in slot order. Border panes and navigation items are left out.
     */
    private List<String> pluginItems() {
        return IntStream.range(0, 54).filter(slot -> player.getOpenInventory().getItem(slot) != null)
                .filter(slot -> type(slot) == Material.ANVIL || type(slot) == Material.REDSTONE).mapToObj(this::name).toList();
    }

    @Test void hostLoadsAndEnablesTheManager() {
        assertTrue(plugin("IsaManager").isEnabled());
        assertSame(plugin("IsaManager"), IsaUtils.getInstance().getPlugin());
        assertTrue(said(console, "manager list").startsWith("-=-=-=- Plugin List -=-=-=-"));
    }

    /**
     * Beta is disabled first, so the list shows it in red next to Alpha in green. Entry 0 of
     * received is the header, 1 is Alpha and 2 is Beta.
     */
    @Test void listColoursEachPluginAndLinksItsInfo() {
        Bukkit.getPluginManager().disablePlugin(plugin("Beta"));
        assertEquals("-=-=-=- Plugin List -=-=-=-\n- Alpha\n- Beta\n- IsaManager", said(console, "manager list"));
        // Colour has to be checked through MiniMessage serialization, because plain() drops it.
        assertTrue(MiniMessage.miniMessage().serialize(received.get(1)).contains("<green>Alpha"));
        assertTrue(MiniMessage.miniMessage().serialize(received.get(2)).contains("<red>Beta"));
        assertEquals("/manager info Beta", received.get(2).clickEvent().value());
    }

    @Test void infoShowsTheSetFieldsOnly() {
        // Alpha's authors are joined with ", " and its api-version follows the version in
        // brackets. Beta has only a version line, so fields missing from plugin.yml are left out
        // entirely.
        assertEquals("-=-=-=- Alpha -=-=-=-\nAuthor: Ann, Bob\nVersion: 1.0 [1.21]\nWebsite: example.org\nBeschreibung: First", said(console, "manager info Alpha"));
        assertEquals("-=-=-=- Beta -=-=-=-\nVersion: 1.0", said(console, "manager info Beta"));
    }

    @Test void disableEnableAndReloadChangeTheState() {
        // Each step expects the message for the state it finds. The second disable and the second
        // enable hit the "already" cases.
        String[][] steps = {{"disable", "has been disabled."}, {"disable", "is already disabled..."}, {"enable", "has been enabled."},
                {"enable", "is already enabled..."}, {"reload", "has been reloaded."}};
        for(String[] step : steps){
            assertTrue(said(console, "manager " + step[0] + " Alpha").endsWith("Alpha " + step[1]));
        }
        assertTrue(plugin("Alpha").isEnabled());
        // The "already" steps add no calls, and reload counts as a disable plus an enable:
        // disable, enable, then reload's pair makes four entries.
        assertEquals(List.of("Alpha disabled", "Alpha enabled", "Alpha disabled", "Alpha enabled"), Sample.calls);
    }

    @Test void loadTakesAJarAddedAfterStart() throws IOException {
        jar("Gamma.jar", sample("Gamma"));
        // The lower-case "gamma.JAR" still finds Gamma.jar, so the file lookup ignores case.
        // Loading does not enable the plug-in.
        assertEquals("IsaManager > Plugin Gamma.jar was loaded.", said(console, "manager load gamma.JAR"));
        assertFalse(plugin("Gamma").isEnabled());
        assertTrue(said(console, "manager list").endsWith("- Gamma"));
    }

    @Test void menuOpensForPlayersOnly() {
        Bukkit.getPluginManager().disablePlugin(plugin("Beta"));
        // Both the bare command and the menu sub-command open the same list menu.
        for(String commandLine : List.of("manager", "manager menu")){
            said(player, commandLine);
            assertEquals("-=-=-=- Plugin List -=-=-=-", title());
            // Alpha, Beta and IsaManager fill slots 10, 11 and 12, the first inner row inside the
            // border. The disabled Beta shows as REDSTONE.
            assertEquals(List.of("Alpha", "Beta", "IsaManager"), pluginItems());
            assertEquals(Material.REDSTONE, type(11));
            assertEquals("IsaManager > This only works for players.", said(console, commandLine));
        }
    }

    @Test void infoMenuTogglesAndGoesBack() {
        said(player, "manager");
        // Slot 10 is Alpha's entry and opens its info menu.
        click(10);
        assertEquals("-=-=-=- Alpha's Info -=-=-=-", title());
        assertEquals("Ann, Bob", plain(player.getOpenInventory().getItem(31).getItemMeta().lore().get(0)));
        assertEquals("Disable Plugin", name(41));
        // Slot 41 toggles the plug-in. Once Alpha is disabled, the item turns to EMERALD_BLOCK,
        // and a second click enables it again.
        click(41);
        assertFalse(plugin("Alpha").isEnabled());
        assertEquals(Material.EMERALD_BLOCK, type(41));
        click(41);
        assertTrue(plugin("Alpha").isEnabled());
        // Slot 0 of the info menu leads back to the plug-in list.
        click(0);
        assertEquals("-=-=-=- Plugin List -=-=-=-", title());
        click(12);
        assertEquals("-=-=-=- IsaManager's Info -=-=-=-", title());
        // The manager's own info menu has no toggle in slot 41, which matches the refusal to
        // disable it by command.
        assertNull(player.getOpenInventory().getItem(41));
    }

    @Test void tabCompletesSubCommandsThenOtherPlugins() {
        PluginCommand command = Bukkit.getPluginCommand("manager");
        // The first argument completes to the sub-commands in this fixed order. After info, only
        // the other plug-ins are offered, without IsaManager itself.
        assertEquals(List.of("disable", "enable", "load", "reload", "info", "list", "menu"), command.tabComplete(player, "manager", new String[]{""}));
        assertEquals(List.of("Alpha", "Beta"), command.tabComplete(player, "manager", new String[]{"info", ""}));
    }

    @Test void refusalsAndErrors() throws IOException {
        player.setOp(false);
        assertEquals("IsaManager > You dont have the permissions to use this command.", said(player, "manager list"));
        // info with no plug-in name gives the usage line.
        assertEquals("IsaManager > Please use: /manager <args..>", said(console, "manager info"));
        assertEquals("IsaManager > The Plugin Nope could not be found.", said(console, "manager info Nope"));
        assertEquals("IsaManager > The Manager can't be reloaded. Use /reload confirm instead.", said(console, "manager disable IsaManager"));
        assertEquals("IsaManager > The Plugin Nope.jar could not be found.", said(console, "manager load Nope.jar"));
        // The file has a .jar name but is not a jar archive, so loading it fails.
        Files.writeString(folder.resolve("Bad.jar"), "no jar");
        assertEquals("IsaManager > Plugin Bad.jar was could not be loaded.", said(console, "manager load Bad.jar"));
    }

    @Test void pagesShowEachPluginOnce() throws Exception {
        // Adds 26 loaded but not enabled plug-ins, 29 in all, which is more than one page holds.
        for(int i = 1; i <= 26; i++){
            Bukkit.getPluginManager().loadPlugin(jar("P" + i + ".jar", sample("P" + i)).toFile());
        }
        said(player, "manager");
        // The first page holds 28 entries, four inner rows of seven inside the border, and slot 53
        // offers the next page.
        List<String> shown = new ArrayList<>(pluginItems());
        assertEquals("Next Page", name(53));
        click(53);
        assertEquals("Last Page", name(45));
        // On the last page, slot 45 goes back and slot 53 holds only a pane, because there is no
        // further page.
        assertEquals(Material.BLUE_STAINED_GLASS_PANE, type(53));
        shown.addAll(pluginItems());
        // Across both pages, each plug-in appears exactly once, in the plugin manager's order:
        // Alpha, Beta, IsaManager, P1 through P26.
        assertEquals(List.of(Bukkit.getPluginManager().getPlugins()).stream().map(Plugin::getName).toList(), shown);
        click(45);
        // Going back redraws the first page with the same 28 entries.
        assertEquals(shown.subList(0, 28), pluginItems());
    }
}
