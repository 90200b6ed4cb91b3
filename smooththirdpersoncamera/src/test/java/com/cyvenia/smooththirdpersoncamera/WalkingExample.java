package com.cyvenia.smooththirdpersoncamera;

import java.nio.file.Files;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

/**
 * The example run of the README's start command, doing the host's part only: the stand-in game
 * with a player in third person in a level, the mod started from fabric.mod.json's entrypoints as
 * Fabric Loader starts it, the Mixin agent applying the mixins, and the player walking half a
 * block a frame. It prints each frame's player and camera positions until the mod's smoke-test
 * mode stops the game.
 */
public final class WalkingExample {
    private WalkingExample() {
    }

    public static void main(String[] args) throws Exception {
        // The folder is created fresh on each run.
        Camera camera = TestGame.startInThirdPerson(Files.createTempDirectory("smooththirdpersoncamera-example"));
        Minecraft client = Minecraft.getInstance();
        // Ends only when the smoke-test mode stops the game.
        for (int frame = 0; client.isRunning(); frame++) {
            TestGame.walk(camera, 0.5D);
            // The example fires the end-of-tick event itself, once per frame.
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            // Locale.ROOT keeps the decimal point a dot in any default locale.
            System.out.printf(Locale.ROOT, "frame %2d  player %s  camera %s%n", frame, client.player.position(), camera.position());
            // 50 ms matches one game tick at 20 ticks a second.
            Thread.sleep(50L);
        }
        System.out.println("The game stopped.");
    }
}
