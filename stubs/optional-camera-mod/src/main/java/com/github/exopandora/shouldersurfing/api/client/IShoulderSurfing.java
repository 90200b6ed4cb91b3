package com.github.exopandora.shouldersurfing.api.client;

import com.github.exopandora.shouldersurfing.client.ShoulderSurfing;

/*
 * Stand-in for the optional camera mod's state API, with the four readers the mod calls.
 */
public interface IShoulderSurfing {
    static IShoulderSurfing getInstance() {
        return ShoulderSurfing.INSTANCE;
    }

    boolean isShoulderSurfing();

    boolean isAiming();

    boolean isCameraDecoupled();

    boolean isFreeLooking();
}
