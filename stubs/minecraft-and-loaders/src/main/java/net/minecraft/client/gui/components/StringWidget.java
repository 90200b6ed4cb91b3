package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/*
 * Stand-in for Minecraft 26.3's text label.
 */
public class StringWidget extends AbstractWidget {
    public StringWidget(int width, int height, Component message, Font font) {
        super(0, 0, width, height, message);
    }
}
