/*
 * Hooks the mod into Forge on the client by registering a Mods-menu config screen, then running
 * the shared client setup.
 */
package com.cyvenia.smooththirdpersoncamera.forge;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;
import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfigScreen;

import net.minecraftforge.common.MinecraftForge;

public final class SmoothThirdPersonCameraForgeClient {
    /**
     * Private so this static-only setup class is never instantiated.
     */
    private SmoothThirdPersonCameraForgeClient() {
    }

    public static void initialize() {
        // Register Config Screen factory for the Mods menu
        MinecraftForge.registerConfigScreen((client, parent) ->
                new SmoothThirdPersonCameraConfigScreen(parent, SmoothThirdPersonCameraClient.getConfig()));

        // The lambda above reads the config only when the screen opens, not at registration.
        SmoothThirdPersonCameraClient.initializeClient();
    }
}
