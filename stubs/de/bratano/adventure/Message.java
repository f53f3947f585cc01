// Replacement of the author's message helper: MiniMessage tags mixed with & colour codes.
package de.bratano.adventure;

import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Wandelt Texte in Components um und zurück.
 */
public class Message {
    private static final Pattern CODE = Pattern.compile("&([0-9a-fk-or])", Pattern.CASE_INSENSITIVE);
    private static final String CODES = "0123456789abcdefklmnor";
    private static final String[] TAGS = {"black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "gold", "gray",
            "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white",
            "obfuscated", "bold", "strikethrough", "underlined", "italic", "reset"};

    /** Ersetzt &-Codes durch MiniMessage-Tags und liest den Text als MiniMessage. */
    public Component translateIntoColor(String text) {
        String tagged = CODE.matcher(text).replaceAll(code -> "<" + TAGS[CODES.indexOf(code.group(1).toLowerCase())] + ">");
        return MiniMessage.miniMessage().deserialize(tagged);
    }

    /** Der reine Text einer Component. */
    public String getText(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
