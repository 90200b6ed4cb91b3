package net.neoforged.fml.loading;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/*
 * Stand-in for FML's (NeoForge) folders, under the game folder that the host sets.
 */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Minecraft.getInstance().gameDirectory.resolve("config");
    }
}
