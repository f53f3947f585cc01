// Stand-in for Paper's CommandSender: prints what it receives as plain text to its stream; the console is op.
package org.bukkit.command;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean op;

    public CommandSender(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Permissions default to op, as isamanager.use does. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(Component message) {
        ClickEvent click = message.clickEvent();
        print(plain(message) + (click == null ? "" : "  [click: " + click.value() + "]"));
    }

    protected void print(String line) {
        out.println("[" + name + "] " + line);
    }

    protected static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }
}
