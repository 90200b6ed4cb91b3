package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CameraMixin, applied by the Mixin runtime, with no other camera mod installed.
 */
class CameraSmoothingTest {
    @TempDir
    Path gameDir;

    @Test
    void trailsThePlayerInThirdPersonAndLeavesTheGamesCameraOtherwise() {
        Camera camera = TestGame.startInThirdPerson(gameDir);
        Minecraft client = Minecraft.getInstance();

        // The first frame seeds the smoother, so the camera sits exactly at the game's offset of
        // 4.
        Vec3 last = TestGame.walk(camera, 0.0D);
        TestGame.assertAt(4.0D, last);
        // Steps of one block stay below maxDistance, so each frame must trail rather than snap.
        for (int frame = 0; frame < 5; frame++) {
            Vec3 now = TestGame.walk(camera, 1.0D);
            TestGame.assertTrails(last, now, 4.0D);
            // The culling frustum follows the smoothed camera.
            assertSame(now, camera.cullFrustumPosition());
            last = now;
        }

        // A jump beyond maxDistance snaps.
        TestGame.assertAt(4.0D, TestGame.walk(camera, 100.0D));

        // With smoothing off, and in first person, the game's camera stays.
        SmoothThirdPersonCameraClient.toggleEnabled();
        // With smoothing off, the mixin resets and leaves the game's position untouched on the
        // same frame.
        TestGame.assertAt(4.0D, TestGame.walk(camera, 1.0D));
        SmoothThirdPersonCameraClient.toggleEnabled();
        client.options.setCameraType(CameraType.FIRST_PERSON);
        TestGame.walk(camera, 1.0D);
        // Only the second first-person frame is checked, and it must sit on the player at offset
        // 0.
        TestGame.assertAt(0.0D, TestGame.walk(camera, 1.0D));
    }
}
