package net.minecraft.client;

/*
 * Stand-in for Minecraft 26.3's frame timing; the stand-in camera does not read it.
 */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
