package net.minecraft.client.gui;

/*
 * Stand-in for Minecraft 26.3's font; nothing is drawn.
 */
public class Font {
}
