/*
 * Keeps a smoothed third-person camera position that trails a target point, each frame closing a
 * fraction of the gap that grows with the gap's length. There are two entry points. update eases
 * towards a detached camera position. updateFinalPosition also remembers level, entity, camera
 * state, yaw, pitch and the last target, so it can snap across discontinuities. Both write the
 * shared cameraX/Y/Z fields and set hasCameraPos, which reset clears so the next call starts from
 * the target. Callers read the getters after an update, and only when hasCameraPos is true.
 */
package com.cyvenia.smooththirdpersoncamera.camera;

import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfig;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

public final class ThirdPersonCameraSmoother {
    private final SmoothThirdPersonCameraConfig config;

    /**
     * While false, cameraX/Y/Z hold no usable position and the next update starts exactly at its
     * target.
     */
    private boolean hasCameraPos;
    private double cameraX;
    private double cameraY;
    private double cameraZ;
    /**
     * Level and entity are compared by reference, so any new instance counts as a change and
     * forces a snap.
     */
    private Object lastLevel;
    private Object lastEntity;
    private int lastCameraState;
    private float lastYaw;
    private float lastPitch;
    private double lastTargetX;
    private double lastTargetY;
    private double lastTargetZ;

    public ThirdPersonCameraSmoother(SmoothThirdPersonCameraConfig config) {
        this.config = config;
    }

    /**
     * Only the flag and identity fields are cleared; the stale yaw, pitch and target fields are
     * ignored because a missing position already forces a snap.
     */
    public void reset() {
        this.hasCameraPos = false;
        this.lastLevel = null;
        this.lastEntity = null;
    }

    /**
     * A null client or options is treated as not first person, so smoothing then depends only on
     * the enabled setting.
     */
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

    public void update(Minecraft client,
                       double detachedCameraX,
                       double detachedCameraY,
                       double detachedCameraZ) {
        if (client == null || client.player == null) {
            return;
        }

        // The first call after construction or reset places the camera directly on the target
        // instead of gliding in from the origin.
        if (!hasCameraPos) {
            cameraX = detachedCameraX;
            cameraY = detachedCameraY;
            cameraZ = detachedCameraZ;
            hasCameraPos = true;
            return;
        }

        double dx = detachedCameraX - cameraX;
        double dy = detachedCameraY - cameraY;
        double dz = detachedCameraZ - cameraZ;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        float maxDist = config.maxDistance;
        // A gap wider than maxDistance is treated as a teleport and jumped over rather than
        // smoothed.
        if (distance > maxDist) {
            cameraX = detachedCameraX;
            cameraY = detachedCameraY;
            cameraZ = detachedCameraZ;
            return;
        }

        // Example: smoothness 0.5, maxDistance 4 and gap 2 give 0.5 × (1 − e^−0.5) ≈ 0.197, so the
        // camera moves about 0.39 blocks this call.
        double dynamicFactor = config.smoothness * (1.0 - Math.exp(-distance / maxDist));

        dx = detachedCameraX - cameraX;
        dy = detachedCameraY - cameraY;
        dz = detachedCameraZ - cameraZ;

        cameraX += dx * dynamicFactor;
        cameraY += dy * dynamicFactor;
        cameraZ += dz * dynamicFactor;
    }

    public void updateFinalPosition(Object level,
                                    Object entity,
                                    int cameraState,
                                    float yaw,
                                    float pitch,
                                    double targetX,
                                    double targetY,
                                    double targetZ) {
        // Missing context or a non-finite pose resets instead of smoothing, so hasCameraPos reads
        // false afterwards and the caller leaves its camera untouched.
        if (level == null
                || entity == null
                || !Double.isFinite(targetX)
                || !Double.isFinite(targetY)
                || !Double.isFinite(targetZ)
                || !Float.isFinite(yaw)
                || !Float.isFinite(pitch)) {
            reset();
            return;
        }

        double maxDistance = config.maxDistance;
        double deltaX = targetX - cameraX;
        double deltaY = targetY - cameraY;
        double deltaZ = targetZ - cameraZ;
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        double jumpX = targetX - lastTargetX;
        double jumpY = targetY - lastTargetY;
        double jumpZ = targetZ - lastTargetZ;
        // Target motion between calls above this limit, capped at 16 blocks, counts as a teleport
        // even when the camera gap is small.
        double jumpLimit = Math.min(16.0, maxDistance);
        // Java's float % keeps the dividend's sign, so abs and the 360 complement give the
        // shortest angle. For example, 350° to 10° yields 340, then min(340, 20) = 20.
        float yawChange = Math.abs((yaw - lastYaw) % 360.0F);
        yawChange = Math.min(yawChange, 360.0F - yawChange);
        // Jump straight to the target on any discontinuity instead of smoothing across it
        boolean snap = !hasCameraPos
                || level != lastLevel
                || entity != lastEntity
                || cameraState != lastCameraState
                || yawChange > 90.0F
                || Math.abs(pitch - lastPitch) > 90.0F
                || !Double.isFinite(maxDistance)
                || maxDistance <= 0.0D
                || !Float.isFinite(config.smoothness)
                || distance > maxDistance
                || jumpX * jumpX + jumpY * jumpY + jumpZ * jumpZ > jumpLimit * jumpLimit;
        if (snap) {
            cameraX = targetX;
            cameraY = targetY;
            cameraZ = targetZ;
        } else {
            // -expm1(-x) equals 1 − e^−x without losing precision for small gaps. The clamp to [0,
            // 1] keeps any smoothness value from overshooting the target or moving away from it.
            double factor = Math.max(
                    0.0D,
                    Math.min(1.0D, config.smoothness * -Math.expm1(-distance / maxDistance)));
            cameraX += deltaX * factor;
            cameraY += deltaY * factor;
            cameraZ += deltaZ * factor;
        }

        // These values are recorded on both branches, so the next call's discontinuity checks
        // compare against this frame.
        hasCameraPos = true;
        lastLevel = level;
        lastEntity = entity;
        lastCameraState = cameraState;
        lastYaw = yaw;
        lastPitch = pitch;
        lastTargetX = targetX;
        lastTargetY = targetY;
        lastTargetZ = targetZ;
    }

    /**
     * The camera type is read from client options on every call, so switching perspective takes
     * effect on the next check.
     */
    private boolean firstPerson(Minecraft client) {
        return client != null
                && client.options != null
                && client.options.getCameraType() == CameraType.FIRST_PERSON;
    }
}
