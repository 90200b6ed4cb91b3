/*
 * Initializes the shared client state, then registers an unbound toggle key that is polled at the
 * end of every client tick. It also registers a client command that opens the config screen. The
 * key and its category are static, so they are created once, when the class loads.
 */
package com.cyvenia.smooththirdpersoncamera;

import com.mojang.blaze3d.platform.InputConstants;
import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/*
 * Fabric client entrypoint: registers the toggle key, /smooththirdpersoncamera command, and tick handler.
 */
public final class SmoothThirdPersonCameraFabricClient implements ClientModInitializer {
    private static final KeyMapping.Category KEY_CATEGORY = KeyMapping.Category
            .register(Identifier.fromNamespaceAndPath(SmoothThirdPersonCamera.MOD_ID, "camera"));
    /**
     * InputConstants.UNKNOWN gives the mapping no default key, so the player has to bind it in the
     * controls menu before it toggles anything.
     */
    private static final KeyMapping TOGGLE_KEY = new KeyMapping(
            "key.smooththirdpersoncamera.toggle",
            InputConstants.Type.KEYBOARD,
            InputConstants.UNKNOWN.getValue(),
            KEY_CATEGORY);

    @SuppressWarnings({ "null", "resource" })
    @Override
    public void onInitializeClient() {
        // Runs first so that the config and smoother exist before any tick handler or command uses
        // them.
        SmoothThirdPersonCameraClient.initializeClient();
        KeyMappingHelper.registerKeyMapping(TOGGLE_KEY);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops because each consumeClick call takes one queued press. Two presses within one
            // tick toggle twice, which ends in the original state.
            while (TOGGLE_KEY.consumeClick()) {
                SmoothThirdPersonCameraClient.toggleEnabled();
            }
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("smooththirdpersoncamera")
                        .executes(context -> {
                            Minecraft client = Minecraft.getInstance();
                            // Scheduled with execute so the screen is set on the client thread.
                            // The screen gets the shared config and a null parent; the command
                            // then returns 1, Brigadier's usual success count.
                            client.execute(() -> client.setScreenAndShow(new SmoothThirdPersonCameraConfigScreen(
                                    null,
                                    SmoothThirdPersonCameraClient.getConfig())));
                            return 1;
                        })));
    }
}
