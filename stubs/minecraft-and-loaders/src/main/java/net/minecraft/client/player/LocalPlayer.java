package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/*
 * Stand-in for Minecraft 26.3's local player: keeps the last action-bar message for the host.
 */
public class LocalPlayer extends Entity {
    private Component overlayMessage;

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    /** The action-bar message shown last, or null. */
    public Component overlayMessage() {
        return overlayMessage;
    }
}
