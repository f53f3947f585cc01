/*
 * Builds two inventory GUIs on the IsaUtils Inventory wrapper: a paged list of all plugins and an
 * info screen for one plugin with back and enable/disable buttons. Each screen cancels every
 * click. Its handler lambda captures the player, the page and the plugin, and answers a click by
 * opening a freshly built screen rather than editing the open one. The list page number is handed
 * to the info screen, so its back button returns to the same page.
 */
package de.bratano.isaManager.ui;

import de.bratano.adventure.IsaUtils;
import de.bratano.adventure.inventory.Inventory;
import de.bratano.adventure.inventory.Item;
import de.bratano.isaManager.IsaManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * UI-Klasse für die Anzeige und Verwaltung von Plugins über eine Inventar-GUI.
 * Erlaubt es dem Spieler, Plugins zu durchsuchen, ihre Informationen zu sehen
 * und sie zu aktivieren oder deaktivieren.
 */
public class PluginList {

    /**
     * Öffnet das Plugin-Menü für einen Spieler auf einer bestimmten Seite.
     *
     * @param player Der Spieler, dem das Menü angezeigt werden soll.
     * @param page Die aktuelle Seite des GUI-Menüs.
     */
    public static void openPluginList(Player player, int page) {
        Inventory inventory = new Inventory(6, "<gradient:red:blue:red>-=-=-=- Plugin List -=-=-=-");
        inventory.setPattern(Inventory.InventoryPattern.DoubleBorder, new Material[]{Material.PURPLE_STAINED_GLASS_PANE, Material.BLUE_STAINED_GLASS_PANE});

        // The plugins on earlier pages are skipped. For example, page 2 skips the first 56.
        int skip = page*28;
        // counted is the 1-based position of the current plugin in getPlugins(), so the first skip
        // plugins are passed over before any slot is filled.
        int counted = 0;

        for(Plugin plugin : Bukkit.getPluginManager().getPlugins()){
            counted++;
            if(counted <= skip)continue;
            // Filling stops once the underlying inventory has no empty slot left. The page size of
            // 28 used for skip and for the next-page test assumes this is exactly how many plugins
            // fit around the border pattern.
            if(inventory.getInventory().firstEmpty() == -1){break;}

            // The state is shown twice: an enabled plugin is a glowing anvil, a disabled one a
            // plain redstone item.
            Item item = new Item(plugin.isEnabled() ? Material.ANVIL : Material.REDSTONE).setTooltipVisibility(false);
            // The name is the plugin name with only a colour prefix, which the click handler turns
            // back into plain text to look the plugin up again.
            item.setName((plugin.isEnabled() ? "&a" : "&c") + plugin.getName());
            item.setGlowing(plugin.isEnabled());

            inventory.addItem(item);
        }

        // The next button appears only when plugins remain beyond this page. With 60 plugins,
        // pages 0 and 1 show it (60 > 28, 60 > 56), but page 2 does not (60 > 84 is false).
        if(Bukkit.getPluginManager().getPlugins().length > (page+1)*28){
            Item next = new Item(Material.MAGENTA_GLAZED_TERRACOTTA).setName("&dNext Page").setLore(new String[]{"&7Click to go forward."}).setTooltipVisibility(false);
            // This is set after the loop, so the button replaces whatever slot 53 held.
            inventory.setItem((short) 53, next);
        }

        if(page > 0){
            Item back = new Item(Material.MAGENTA_GLAZED_TERRACOTTA).setName("&dLast Page").setLore(new String[]{"&7Click to go backwards."}).setTooltipVisibility(false);
            inventory.setItem((short) 45, back);
        }

        // The click is cancelled so items cannot be taken out. Because page is captured, the
        // buttons open a new inventory for page+1 or page-1.
        inventory.setClickEvent(event -> {
            event.setCancelled(true);
            String name = IsaUtils.getInstance().getMessage().getText(event.getCurrentItem().displayName());

            // The material test stops a plugin actually named Next Page or Last Page, which shows
            // as an anvil or redstone item, from being taken for a button.
            if(name.equalsIgnoreCase("Next Page") && event.getCurrentItem().getType() == Material.MAGENTA_GLAZED_TERRACOTTA){
                openPluginList(player, page+1);
                player.playSound(player, Sound.BLOCK_LEVER_CLICK, 1F, 1F);
            }else if(name.equalsIgnoreCase("Last Page") && event.getCurrentItem().getType() == Material.MAGENTA_GLAZED_TERRACOTTA){
                openPluginList(player, page-1);
                player.playSound(player, Sound.BLOCK_LEVER_CLICK, 1F, 1F);
            }else if(Bukkit.getPluginManager().getPlugin(name) != null){
                openPluginInfo(player, name, page);
                player.playSound(player, Sound.BLOCK_LEVER_CLICK, 1F, 1F);
            }else{
                player.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Something went wrong viewing this Plugin."));
            }
        });

        inventory.open(player);
    }

    /**
     * Öffnet ein Informations-Menü für ein bestimmtes Plugin.
     *
     * @param player Der Spieler, dem das Info-Menü angezeigt werden soll.
     * @param pluginName Der Name des Plugins.
     * @param lastPage Die Seite der Plugin-Liste, auf die zurückgekehrt wird.
     */
    public static void openPluginInfo(Player player, String pluginName, int lastPage){
        // The plugin is looked up once and captured by the click handler, so the toggle acts on
        // this same object.
        Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginName);
        Inventory inventory = new Inventory(6, "<gradient:red:blue:red>-=-=-=- " + pluginName + "'s Info -=-=-=-");
        inventory.setPattern(Inventory.InventoryPattern.DoubleBorder, new Material[]{Material.PURPLE_STAINED_GLASS_PANE, Material.BLUE_STAINED_GLASS_PANE});

        Item back = new Item(Material.REDSTONE_BLOCK).setName("&cBack").setLore(new String[]{"&7Go back to the Plugin List"}).setTooltipVisibility(false);
        inventory.setItem((short) 0, back);

        // The name colour, like the toggle's material and label, is fixed from isEnabled() when
        // the screen is built, which is why the handler rebuilds the screen after toggling.
        Item name = new Item(Material.OAK_SIGN).setName((plugin.isEnabled() ? "&a" : "&c") + pluginName).setTooltipVisibility(false);
        // This uses the same bracket stripping as the info command. An empty author list leaves
        // the lore with only its colour code.
        String authors = plugin.getPluginMeta().getAuthors().toString().replaceAll("\\[", "").replaceAll("]", "");
        Item author = new Item(Material.PLAYER_HEAD).setName("&7Authors").setLore(new String[]{"&e"+authors}).setTooltipVisibility(false);
        Item version = new Item(Material.ANVIL).setName("&7Version").setLore(new String[]{"&7Version: &e"+plugin.getPluginMeta().getVersion()}).setTooltipVisibility(false);
        if(plugin.getPluginMeta().getAPIVersion() != null && !plugin.getPluginMeta().getAPIVersion().isEmpty())version.addLore(new String[]{"&7API-Version: &e"+plugin.getPluginMeta().getAPIVersion()});

        // The lore starts as N/A and is replaced only when a non-empty website is present; the
        // description below works the same way.
        Item website = new Item(Material.WIND_CHARGE).setName("&7Website").setLore(new String[]{"&cN/A"}).setTooltipVisibility(false);
        if(plugin.getPluginMeta().getWebsite() != null && !plugin.getPluginMeta().getWebsite().isEmpty()){
            website.setLore(new String[]{"&e"+plugin.getPluginMeta().getWebsite()});
        }

        Item description = new Item(Material.WRITTEN_BOOK).setName("&7Description").setLore(new String[]{"&cN/A"}).setTooltipVisibility(false);
        if(plugin.getPluginMeta().getDescription() != null && !plugin.getPluginMeta().getDescription().isEmpty()){
            description.setLore(new String[]{"&7Description: &e"+plugin.getPluginMeta().getDescription()});
        }

        inventory.setItem((short) 13, name);
        inventory.setItem((short) 29, version);
        inventory.setItem((short) 31, author);
        inventory.setItem((short) 33, description);
        inventory.setItem((short) 39, website);

        // For this plugin itself the button is never placed and is turned into gray concrete, so
        // the handler's material test could not match it and the manager cannot switch itself off
        // from here.
        Item toggleEnabled = new Item(plugin.isEnabled() ? Material.REDSTONE_BLOCK : Material.EMERALD_BLOCK).setName(plugin.isEnabled() ? "&cDisable Plugin" : "&aEnable Plugin").setTooltipVisibility(false);
        if(!plugin.getName().equals(IsaUtils.getInstance().getPlugin().getName())){
            inventory.setItem((short) 41, toggleEnabled);
        }else{
            toggleEnabled.setMaterial(Material.GRAY_CONCRETE);
        }

        inventory.setClickEvent(event -> {
            event.setCancelled(true);
            // The back button and the disable toggle both use REDSTONE_BLOCK, so the clicked item
            // is compared with each Item object instead of by material alone, and back is tested
            // first.
            if(back.isEqual(event.getCurrentItem())){
                openPluginList(player, lastPage);
            }else if(toggleEnabled.isEqual(event.getCurrentItem()) && (event.getCurrentItem().getType() == Material.EMERALD_BLOCK || event.getCurrentItem().getType() == Material.REDSTONE_BLOCK)){
                if(plugin.isEnabled()){
                    player.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Plugin &e"+plugin.getName() + " &7is getting &cdisabled.."));
                    Bukkit.getPluginManager().disablePlugin(plugin);
                    player.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Plugin &e"+plugin.getName() + " &7has been &cdisabled&7."));
                }else{
                    player.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Plugin &e"+plugin.getName() + " &7is getting &aenabled&7.."));
                    Bukkit.getPluginManager().enablePlugin(plugin);
                    player.sendMessage(IsaUtils.getInstance().getMessage().translateIntoColor(IsaManager.getPrefix() + "Plugin &e"+plugin.getName() + " &7has been &aenabled&7."));
                }
                // Reopening rebuilds the screen from the new state, so the name colour changes and
                // the toggle switches between Enable and Disable.
                openPluginInfo(player, pluginName, lastPage);
                player.playSound(player, Sound.BLOCK_LEVER_CLICK, 1F, 1F);
            }
        });

        inventory.open(player);
    }
}
