package de.bratano.isaManager;

import de.bratano.adventure.IsaUtils;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hauptklasse des IsaManager-Plugins.
 * Dieses Plugin ermöglicht die Verwaltung anderer Plugins über einen Befehl und eine Benutzeroberfläche.
 */
public final class IsaManager extends JavaPlugin {

    /**
     * Liefert den Präfix für Nachrichten im Plugin.
     *
     * @return Der Nachrichtenpräfix
     */
    public static String getPrefix() {
        // The prefix ends in a gray tag, so any text appended after it starts out gray.
        return "<gradient:red:blue>IsaManager</gradient><gray> > ";
    }

    /**
     * Wird beim Aktivieren des Plugins ausgeführt.
     * Registriert den Befehlsexecutor und initialisiert IsaUtils.
     */
    @Override public void onEnable() {
        // The "manager" command must be declared in plugin.yml; otherwise getCommand returns null
        // and enabling fails here.
        getCommand("manager").setExecutor(new ManagerCMD());
        new IsaUtils(this);
    }

    /**
     * Wird beim Deaktivieren des Plugins ausgeführt.
     */
    @Override public void onDisable() {
    }
}
