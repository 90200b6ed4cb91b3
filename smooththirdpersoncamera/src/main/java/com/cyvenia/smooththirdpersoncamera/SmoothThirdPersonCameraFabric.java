/*
 * Registers a supplier that resolves the config directory through the Fabric loader, so config
 * loading knows where to read and write.
 */
package com.cyvenia.smooththirdpersoncamera;

import com.cyvenia.smooththirdpersoncamera.platform.PlatformServices;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/*
 * Common initializer for Fabric.
 * Sets up platform services.
 */
public final class SmoothThirdPersonCameraFabric implements ModInitializer {
    @SuppressWarnings("null")
    @Override
    public void onInitialize() {
        PlatformServices.setConfigDirSupplier(() -> FabricLoader.getInstance().getConfigDir());
    }
}
