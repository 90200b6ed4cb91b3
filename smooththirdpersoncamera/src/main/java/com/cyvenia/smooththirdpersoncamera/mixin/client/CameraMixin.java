/*
 * After the vanilla camera update, replaces the camera position with one taken from the shared
 * ThirdPersonCameraSmoother and rebuilds the culling frustum for it. The hook does nothing without
 * a focused entity or a player, or when the smoother declines to modify the camera. Otherwise it
 * feeds the vanilla position in as the target and applies the smoothed result once the smoother
 * reports that it has a position.
 */
package com.cyvenia.smooththirdpersoncamera.mixin.client;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;
import com.cyvenia.smooththirdpersoncamera.camera.ThirdPersonCameraSmoother;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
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

@Mixin(Camera.class)
public abstract class CameraMixin {
  @Shadow
  public abstract Entity entity();

  @Shadow
  public abstract Vec3 position();

  @Shadow
  protected abstract void setPosition(Vec3 pos);

  @Shadow
  public abstract Matrix4f getViewRotationMatrix(Matrix4f result);

  /**
   * Mixin redirects calls on this shadow to the Camera method of the same name, so this body is
   * never run.
   */
  @Shadow
  private Matrix4f createProjectionMatrixForCulling() {
    throw new AssertionError();
  }

  @Shadow
  private void prepareCullFrustum(Matrix4fc viewRotationMatrix, Matrix4f projectionMatrix, Vec3 position) {
    throw new AssertionError();
  }

  /**
   * Injecting at the end of update means the position this frame's update computed is used as the
   * smoother's target.
   */
  @Inject(method = "update", at = @At("TAIL"))
  private void smooththirdpersoncamera$onCameraUpdated(DeltaTracker deltaTracker, CallbackInfo ci) {
    ThirdPersonCameraSmoother cameraSmoother = SmoothThirdPersonCameraClient.getCameraSmoother();
    Entity focusedEntity = this.entity();
    if (focusedEntity == null) {
      return;
    }

    Minecraft client = Minecraft.getInstance();
    if (client == null || client.player == null) {
      return;
    }

    if (!cameraSmoother.shouldModifyCamera(client)) {
      return;
    }

    Vec3 targetPosition = this.position();
    // The smoother is advanced every frame it is active, even before it reports a position.
    cameraSmoother.update(client, targetPosition.x, targetPosition.y, targetPosition.z);

    if (!cameraSmoother.hasCameraPos()) {
      return;
    }

    Vec3 cameraPosition = new Vec3(
        cameraSmoother.getCameraX(),
        cameraSmoother.getCameraY(),
        cameraSmoother.getCameraZ());

    this.setPosition(cameraPosition);

    Matrix4f viewRotationMatrix = this.getViewRotationMatrix(new Matrix4f());
    // The frustum is rebuilt from the smoothed position and the current view rotation, so culling
    // uses the same position the camera now holds.
    prepareCullFrustum(viewRotationMatrix, this.createProjectionMatrixForCulling(), cameraPosition);
  }
}
