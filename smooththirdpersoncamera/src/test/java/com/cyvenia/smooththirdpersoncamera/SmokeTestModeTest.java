/*
 * With the smoke-test flag on and a 50 ms delay, starting the mod on Fabric must leave the game
 * running at first. The game must then stop within five seconds, checked every 10 ms.
 */
package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The smoke-test mode asks the game to stop.
 */
class SmokeTestModeTest {
    @TempDir
    Path gameDir;

    @Test
    void stopsTheGameAfterTheDelay() throws InterruptedException {
        System.setProperty("smooththirdpersoncamera.smoketest", "true");
        System.setProperty("smooththirdpersoncamera.smoketest.delayMs", "50");
        Minecraft client = TestGame.start(gameDir);
        TestGame.startFabric();
        assertTrue(client.isRunning());
        // The five-second deadline keeps a broken stop from hanging the run; assertFalse then
        // reports the failure instead.
        long deadline = System.currentTimeMillis() + 5_000L;
        while (client.isRunning() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10L);
        }
        assertFalse(client.isRunning());
    }
}
