package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/*
 * Stand-in for Minecraft 26.3's widget: a box with a message that can be made inactive.
 */
public abstract class AbstractWidget {
    public boolean active = true;
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }
}
