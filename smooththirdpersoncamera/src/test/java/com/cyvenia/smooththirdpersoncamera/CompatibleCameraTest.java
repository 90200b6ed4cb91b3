package com.cyvenia.smooththirdpersoncamera;

import com.github.exopandora.shouldersurfing.client.ShoulderSurfing;

import java.nio.file.Path;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Beside the optional camera mod, CompatibleCameraMixin smooths the final position instead
 * of CameraMixin. Runs only with that mod on the class path.
 */
class CompatibleCameraTest {
    @TempDir
    Path gameDir;

    @Test
    void smoothsTheFinalPositionAndSnapsOnDiscontinuities() {
        Camera camera = TestGame.startInThirdPerson(gameDir);
        Minecraft client = Minecraft.getInstance();

        Vec3 last = TestGame.walk(camera, 0.0D);
        Vec3 now = TestGame.walk(camera, 1.0D);
        TestGame.assertTrails(last, now, 4.0D);

        // Only the compatible path snaps on a turn of more than 90 degrees, here to the front.
        client.player.setYRot(180.0F);
        // Turning 180 degrees exceeds the 90 degree limit, so the camera jumps straight to the
        // front at -4.
        TestGame.assertAt(-4.0D, TestGame.walk(camera, 0.0D));
        client.player.setYRot(0.0F);
        // Turning back snaps again; this frame sets the reference that the trailing check below
        // relies on.
        TestGame.walk(camera, 0.0D);
        last = TestGame.walk(camera, 1.0D);
        TestGame.assertTrails(last, TestGame.walk(camera, 1.0D), 4.0D);

        // A change of the other mod's state snaps.
        ShoulderSurfing.INSTANCE.aiming = true;
        // Aiming changes shoulderState, so the packed state differs and the camera snaps to the
        // offset.
        TestGame.assertAt(4.0D, TestGame.walk(camera, 1.0D));

        // The other mod's camera over the shoulder, set at the end of the update too, is smoothed.
        ShoulderSurfing.INSTANCE.shoulderSurfing = true;
        // The state change on this frame snaps, so trailing is checked only from the next frame.
        last = TestGame.walk(camera, 1.0D);
        TestGame.assertTrails(last, TestGame.walk(camera, 1.0D), 4.0D);
        ShoulderSurfing.INSTANCE.shoulderSurfing = false;

        // First person resets, so the next third-person frame starts at the game's camera.
        client.options.setCameraType(CameraType.FIRST_PERSON);
        TestGame.assertAt(0.0D, TestGame.walk(camera, 1.0D));
        client.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // After the first-person reset, the first third-person frame seeds at the game's offset
        // instead of gliding.
        TestGame.assertAt(4.0D, TestGame.walk(camera, 1.0D));
    }
}
