package com.mojang.blaze3d.platform;

/*
 * Stand-in for Minecraft 26.3's input constants, with 26.3's names.
 */
public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYBOARD, -1);

    private InputConstants() {
    }

    public enum Type {
        KEYBOARD,
        SCANCODE,
        MOUSE
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }
    }
}
