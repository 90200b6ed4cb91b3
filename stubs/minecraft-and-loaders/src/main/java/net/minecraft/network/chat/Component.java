package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for Minecraft 26.3's chat component. It has no language files, so a translatable's
 * text is its key.
 */
public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component copy() {
        Component copied = new Component(text);
        copied.siblings.addAll(siblings);
        return copied;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }
}
