package com.github.exopandora.shouldersurfing.client;

import com.github.exopandora.shouldersurfing.api.client.IShoulderSurfing;

/*
 * Stand-in for the optional camera mod's client class: its state, which the host sets.
 */
public final class ShoulderSurfing implements IShoulderSurfing {
    public static final ShoulderSurfing INSTANCE = new ShoulderSurfing();

    /**
     * Here these change only when the host sets them, unlike the real mod, which updates them from
     * camera state.
     */
    public boolean shoulderSurfing;
    public boolean aiming;
    public boolean cameraDecoupled;
    public boolean freeLooking;

    @Override
    public boolean isShoulderSurfing() {
        return shoulderSurfing;
    }

    @Override
    public boolean isAiming() {
        return aiming;
    }

    @Override
    public boolean isCameraDecoupled() {
        return cameraDecoupled;
    }

    @Override
    public boolean isFreeLooking() {
        return freeLooking;
    }
}
