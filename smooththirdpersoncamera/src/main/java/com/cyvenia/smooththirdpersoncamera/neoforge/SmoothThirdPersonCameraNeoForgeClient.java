/*
 * Connects the shared camera client to NeoForge. initialize registers a config screen factory, a
 * key-mapping listener on the mod bus and a post-tick listener on the game bus, then runs the
 * shared client setup. Presses of the toggle key are handled on each tick.
 */
package com.cyvenia.smooththirdpersoncamera.neoforge;

import com.mojang.blaze3d.platform.InputConstants;
import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;
import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfigScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class SmoothThirdPersonCameraNeoForgeClient {
    private static final KeyMapping.Category KEY_CATEGORY = new KeyMapping.Category(
        Identifier.fromNamespaceAndPath("smooththirdpersoncamera", "camera"));

    /**
     * Starts unbound because its default is the unknown key code, so it does nothing until a
     * player assigns a key.
     */
    private static final KeyMapping TOGGLE_KEY = new KeyMapping(
        "key.smooththirdpersoncamera.toggle",
        InputConstants.Type.KEYBOARD,
        InputConstants.UNKNOWN.getValue(),
        KEY_CATEGORY);

    private SmoothThirdPersonCameraNeoForgeClient() {
    }

    public static void initialize(ModContainer container) {
        // The config is fetched each time the screen is built, not captured once here.
        container.registerExtensionPoint(IConfigScreenFactory.class, (client, parent) ->
            new SmoothThirdPersonCameraConfigScreen(parent, SmoothThirdPersonCameraClient.getConfig()));

        IEventBus modEventBus = container.getEventBus();
        modEventBus.addListener(SmoothThirdPersonCameraNeoForgeClient::registerKeyMapping);
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, SmoothThirdPersonCameraNeoForgeClient::handleClientTick);

        SmoothThirdPersonCameraClient.initializeClient();
    }

    private static void registerKeyMapping(RegisterKeyMappingsEvent event) {
        event.registerCategory(KEY_CATEGORY);
        event.register(TOGGLE_KEY);
    }

    /**
     * Looping on consumeClick handles every press queued since the last tick, so two quick presses
     * toggle twice.
     */
    private static void handleClientTick(ClientTickEvent.Post event) {
        while (TOGGLE_KEY.consumeClick()) {
            SmoothThirdPersonCameraClient.toggleEnabled();
        }
    }
}
