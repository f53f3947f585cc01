// Stand-in for Paper's InvalidDescriptionException.
package org.bukkit.plugin;

/**
 * Only a message constructor; Bukkit's also accepts a cause.
 */
public class InvalidDescriptionException extends Exception {
    public InvalidDescriptionException(String message) {
        super(message);
    }
}
