/*
 * NeoForge entry point that hands the loader's config directory to the shared platform services,
 * then runs client setup only when loaded on the client.
 */
package com.cyvenia.smooththirdpersoncamera.neoforge;

import com.cyvenia.smooththirdpersoncamera.platform.PlatformServices;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

@Mod("smooththirdpersoncamera")
public final class SmoothThirdPersonCameraNeoForge {
    public SmoothThirdPersonCameraNeoForge(ModContainer container, Dist dist) {
        // A method reference, so the path is read each time the supplier is called.
        PlatformServices.setConfigDirSupplier(FMLPaths.CONFIGDIR::get);

        // Dedicated servers skip this.
        if (dist == Dist.CLIENT) {
            SmoothThirdPersonCameraNeoForgeClient.initialize(container);
        }
    }
}
