package com.cyvenia.smooththirdpersoncamera.forge;

import com.cyvenia.smooththirdpersoncamera.platform.PlatformServices;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Forge start class, doing what the NeoForge one does.
 */
@Mod("smooththirdpersoncamera")
public final class SmoothThirdPersonCameraForge {
    /**
     * Forge constructs this class when it loads the mod, so this runs once per game start.
     */
    public SmoothThirdPersonCameraForge() {
        // Set before client initialization runs, which reads the config.
        PlatformServices.setConfigDirSupplier(FMLPaths.CONFIGDIR::get);

        // Client setup runs only on the physical client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The client class is only referenced inside this branch, so a dedicated server does
            // not load its client-only imports.
            SmoothThirdPersonCameraForgeClient.initialize();
        }
    }
}
