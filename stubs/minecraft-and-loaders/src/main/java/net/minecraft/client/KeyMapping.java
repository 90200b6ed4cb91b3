package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

/*
 * Stand-in for Minecraft 26.3's key mapping: counts the player's presses until they are consumed.
 */
public class KeyMapping {
    private final String name;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.category = category;
        // The stand-in has no keyboard; the host presses the key through click().
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** One press of the key by the player. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** A heading of the controls screen. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
