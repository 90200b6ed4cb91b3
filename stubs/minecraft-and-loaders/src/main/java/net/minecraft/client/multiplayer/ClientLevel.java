package net.minecraft.client.multiplayer;

/*
 * Stand-in for Minecraft 26.3's client level; the mod only compares levels by identity.
 */
public class ClientLevel {
}
