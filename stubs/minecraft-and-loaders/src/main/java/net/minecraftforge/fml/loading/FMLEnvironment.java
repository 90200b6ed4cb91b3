package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/*
 * Stand-in for Forge's environment: the physical side, which the host sets.
 */
public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
