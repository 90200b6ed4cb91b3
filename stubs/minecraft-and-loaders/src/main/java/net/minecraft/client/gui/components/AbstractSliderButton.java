package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/*
 * Stand-in for Minecraft 26.3's slider: a knob position from 0 to 1.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** A drag of the knob by the player to a raw position, kept within 0 to 1. */
    public void slideTo(double position) {
        double previous = value;
        value = Math.max(0.0D, Math.min(1.0D, position));
        if (previous != value) {
            applyValue();
        }
        updateMessage();
    }
}
