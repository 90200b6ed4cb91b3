/*
 * Injects at the end of Camera.update, after camera mods with lower priority have placed the
 * camera, and smooths the final position. When there is no player, level or entity, the camera is
 * not detached, or smoothing is off, it resets the smoother. Otherwise it passes the final
 * position, rotation and a packed state word to updateFinalPosition and writes the smoothed result
 * back. The cull frustum is then rebuilt from the smoothed position so culling matches the moved
 * camera.
 */
package com.cyvenia.smooththirdpersoncamera.mixin.client;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;
import com.cyvenia.smooththirdpersoncamera.camera.ThirdPersonCameraSmoother;
import com.cyvenia.smooththirdpersoncamera.compat.CameraCompatibility;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority above the default, so this is applied after other camera mods and its injection into
 * update runs after theirs, smoothing the position they finally set.
 */
@Mixin(value = Camera.class, priority = 1500)
public abstract class CompatibleCameraMixin {
    @Shadow public abstract Entity entity();
    @Shadow public abstract Vec3 position();
    @Shadow public abstract float yRot();
    @Shadow public abstract float xRot();
    @Shadow public abstract boolean isDetached();
    @Shadow protected abstract void setPosition(Vec3 pos);
    @Shadow public abstract Matrix4f getViewRotationMatrix(Matrix4f matrix);
    /**
     * A private shadow needs a body to compile, but Mixin binds calls to Camera's own method, so
     * the throw is never reached.
     */
    @Shadow private Matrix4f createProjectionMatrixForCulling() {
        throw new AssertionError();
    }
    @Shadow private void prepareCullFrustum(Matrix4fc viewRotationMatrix, Matrix4f projectionMatrix, Vec3 cameraPosition) {
        throw new AssertionError();
    }

    @Inject(method = "update", at = @At("RETURN"))
    private void smooththirdpersoncamera$afterCameraMods(CallbackInfo ci) {
        ThirdPersonCameraSmoother smoother = SmoothThirdPersonCameraClient.getCameraSmoother();
        Minecraft client = Minecraft.getInstance();
        Entity entity = entity();
        // Resetting on every skipped frame means returning to a detached view starts at the target
        // instead of gliding in from a stale point.
        if (client == null
                || client.player == null
                || client.level == null
                || entity == null
                || !isDetached()
                || !smoother.shouldModifyCamera(client)) {
            smoother.reset();
            return;
        }

        Vec3 target = position();
        // Pack perspective, Shoulder Surfing flags and pose so any change forces a snap
        int state = client.options.getCameraType().ordinal()
                | (CameraCompatibility.shoulderState() << 2)
                | (entity.getPose().ordinal() << 6);
        // The packed word keeps perspective in bits 0–1, the Shoulder Surfing flags in bits 2–5
        // and pose from bit 6. For example, third person back (ordinal 1) while aiming gives 1 |
        // (2 << 2) = 9 plus pose bits.
        smoother.updateFinalPosition(
                client.level,
                entity,
                state,
                yRot(),
                xRot(),
                target.x,
                target.y,
                target.z);
        // updateFinalPosition resets on non-finite input, and then the position set by update and
        // other mods is kept unchanged.
        if (!smoother.hasCameraPos()) {
            return;
        }

        Vec3 smoothed = new Vec3(
                smoother.getCameraX(),
                smoother.getCameraY(),
                smoother.getCameraZ());
        setPosition(smoothed);
        // Setting the position alone leaves the frustum at the unsmoothed point, so it is prepared
        // again from the current view rotation and culling projection.
        prepareCullFrustum(
                getViewRotationMatrix(new Matrix4f()),
                createProjectionMatrixForCulling(),
                smoothed);
    }
}
