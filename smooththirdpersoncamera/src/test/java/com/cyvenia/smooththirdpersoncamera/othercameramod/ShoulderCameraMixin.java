package com.cyvenia.smooththirdpersoncamera.othercameramod;

import com.github.exopandora.shouldersurfing.client.ShoulderSurfing;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The optional camera mod's own mixin, at the default priority: while shoulder surfing, it puts the
 * camera of a player facing +z over the left shoulder at the end of the camera update.
 */
@Mixin(Camera.class)
public abstract class ShoulderCameraMixin {
    @Shadow public abstract Entity entity();
    @Shadow public abstract boolean isDetached();
    @Shadow protected abstract void setPosition(Vec3 pos);

    /**
     * Runs at RETURN, after the camera update has placed the camera, and overwrites that position.
     */
    @Inject(method = "update", at = @At("RETURN"))
    private void othercameramod$overTheShoulder(CallbackInfo ci) {
        // Acts only while shoulder surfing and detached from the player.
        if (ShoulderSurfing.INSTANCE.shoulderSurfing && isDetached()) {
            Vec3 feet = entity().position();
            // One block to the side, at eye height 1.62, and four blocks behind the feet along -z.
            setPosition(new Vec3(feet.x + 1.0D, feet.y + 1.62D, feet.z - 4.0D));
        }
    }
}
