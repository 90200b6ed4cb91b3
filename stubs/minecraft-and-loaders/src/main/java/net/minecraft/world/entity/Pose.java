package net.minecraft.world.entity;

/*
 * Stand-in for Minecraft 26.3's entity poses.
 */
public enum Pose {
    STANDING,
    CROUCHING,
    SWIMMING
}
