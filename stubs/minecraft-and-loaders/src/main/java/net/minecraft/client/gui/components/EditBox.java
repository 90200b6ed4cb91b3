package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/*
 * Stand-in for Minecraft 26.3's text box.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    /** Replaces the text, as the player's typing does, and tells the responder. */
    public void setValue(String value) {
        // Kept whole here; the game cuts text to the box's maximum length.
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }
}
