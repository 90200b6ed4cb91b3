/*
 * Starts the game in a temporary folder and constructs the Forge mod class the way Forge's loader
 * would. It expects the settings file to be written, and expects the settings screen from Forge's
 * registered config screen factory to open over a mod list, with Done returning to that list.
 */
package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.smooththirdpersoncamera.forge.SmoothThirdPersonCameraForge;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starting on Forge, and the mod list's settings screen.
 */
class ForgeStartTest {
    @TempDir
    Path gameDir;

    @Test
    void startsFromModClassWithModListScreen() {
        Minecraft client = TestGame.start(gameDir);
        new SmoothThirdPersonCameraForge();
        assertTrue(Files.isRegularFile(TestGame.settingsFile()));

        Screen modList = TestGame.modList();
        TestGame.assertOpensOver(modList, MinecraftForge.configScreenFactory().apply(client, modList));
    }
}
