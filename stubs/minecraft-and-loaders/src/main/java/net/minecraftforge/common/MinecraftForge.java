package net.minecraftforge.common;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/*
 * Stand-in for Forge's registry of the mod's settings screen, which the mod list opens.
 */
public final class MinecraftForge {
    private static BiFunction<Minecraft, Screen, Screen> configScreenFactory;

    private MinecraftForge() {
    }

    public static void registerConfigScreen(BiFunction<Minecraft, Screen, Screen> factory) {
        configScreenFactory = factory;
    }

    /** The factory registered last, or null. */
    public static BiFunction<Minecraft, Screen, Screen> configScreenFactory() {
        return configScreenFactory;
    }
}
