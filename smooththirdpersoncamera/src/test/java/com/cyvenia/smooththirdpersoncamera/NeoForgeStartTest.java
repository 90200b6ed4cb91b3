/*
 * Constructs the NeoForge mod class with a mod container and the client dist, which must write the
 * settings file. It then posts a key-mapping registration event on the container's bus and checks
 * the single category and the toggle key the mod added. The key is driven by posting
 * ClientTickEvent.Post on the game bus. Finally the config screen factory, registered as a
 * container extension, must open over a mod list.
 */
package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.smooththirdpersoncamera.neoforge.SmoothThirdPersonCameraNeoForge;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starting on NeoForge, the toggle key on the game bus, and the mod list's settings screen.
 */
class NeoForgeStartTest {
    @TempDir
    Path gameDir;

    @Test
    void startsFromModClassWithKeyTickAndModListScreen() throws Exception {
        Minecraft client = TestGame.start(gameDir);
        ModContainer container = new ModContainer();
        // Dist.CLIENT is passed so the mod takes its client start path, as it would in a game
        // client.
        new SmoothThirdPersonCameraNeoForge(container, Dist.CLIENT);
        assertTrue(Files.isRegularFile(TestGame.settingsFile()));

        // post hands back the posted event, so the categories and key mappings the mod added to it
        // can be read back.
        RegisterKeyMappingsEvent keys = container.getEventBus().post(new RegisterKeyMappingsEvent());
        assertEquals(List.of(new KeyMapping.Category(Identifier.fromNamespaceAndPath("smooththirdpersoncamera", "camera"))),
                keys.categories());
        KeyMapping toggle = keys.keyMappings().get(0);
        assertEquals("key.smooththirdpersoncamera.toggle", toggle.getName());
        TestGame.assertKeyToggles(toggle, () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));

        Screen modList = TestGame.modList();
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        TestGame.assertOpensOver(modList, factory.createScreen(client, modList));
    }
}
