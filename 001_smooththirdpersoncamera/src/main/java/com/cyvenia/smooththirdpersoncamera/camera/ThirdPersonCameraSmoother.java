package com.cyvenia.smooththirdpersoncamera.camera;

import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfig;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

/*
 * Stores the effective third-person camera position, applies follow smoothing,
 * and snaps immediately when the player is too far away or the config is reset.
 */
public final class ThirdPersonCameraSmoother {
    private final SmoothThirdPersonCameraConfig config;

    /**
     * While false, the next update adopts the target directly; reset() clears it to force a snap.
     */
    private boolean hasCameraPos;
    private double cameraX;
    private double cameraY;
    private double cameraZ;

    public ThirdPersonCameraSmoother(SmoothThirdPersonCameraConfig config) {
        this.config = config;
    }

    public void reset() {
        hasCameraPos = false;
    }

    public boolean shouldModifyCamera(Minecraft client) {
        return config.enabled && !firstPerson(client);
    }

    public boolean hasCameraPos() {
        return hasCameraPos;
    }

    public double getCameraX() {
        return cameraX;
    }

    public double getCameraY() {
        return cameraY;
    }

    public double getCameraZ() {
        return cameraZ;
    }

    /**
     * Ignored without a player, so the stored position stays untouched.
     */
    public void update(Minecraft client, double targetX, double targetY, double targetZ) {
        if (client == null || client.player == null) {
            return;
        }
        if (!hasCameraPos) {
            cameraX = targetX;
            cameraY = targetY;
            cameraZ = targetZ;
            hasCameraPos = true;
            return;
        }

        double distanceX = targetX - cameraX;
        double distanceY = targetY - cameraY;
        double distanceZ = targetZ - cameraZ;
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ);
        // Snap the camera when the player moves too far away
        float maxDist = config.maxDistance;
        // Teleports or fast movement beyond maxDistance jump directly to the target instead of
        // gliding.
        if (distance > maxDist) {
            cameraX = targetX;
            cameraY = targetY;
            cameraZ = targetZ;
            return;
        }

        // Lerp toward the target; the factor grows with the distance to the target.
        float smoothFactor = config.smoothness;
        // Worked example: smoothness 0.30, maxDistance 20, distance 10 gives 0.30 * (1 - e^-0.5) ≈
        // 0.118 of the gap per update. The factor stays below smoothness and shrinks toward 0 as
        // the gap closes.
        double dynamicFactor = smoothFactor * (1.0D - Math.exp(-distance / maxDist));

        double dx = targetX - cameraX;
        double dy = targetY - cameraY;
        double dz = targetZ - cameraZ;
        cameraX += dx * dynamicFactor;
        cameraY += dy * dynamicFactor;
        cameraZ += dz * dynamicFactor;
    }

    private boolean firstPerson(Minecraft client) {
        return client != null
                && client.options != null
                && client.options.getCameraType() == CameraType.FIRST_PERSON;
    }
}
