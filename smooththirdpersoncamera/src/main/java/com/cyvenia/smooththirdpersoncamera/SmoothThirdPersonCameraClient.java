/*
 * Lazily creates one config and one camera smoother in static fields, so every caller gets the
 * same instances. Because the smoother is built from the config, its first request loads the
 * config first. Settings change through applyConfig or toggleEnabled, and both reset the smoother
 * after a change. initializeClient also starts, only when a system property asks for it, a
 * background thread that stops the client after a delay.
 */
package com.cyvenia.smooththirdpersoncamera;

import com.cyvenia.smooththirdpersoncamera.camera.ThirdPersonCameraSmoother;
import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfig;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/*
 * Bridge layer between the Fabric client entrypoint and the shared logic.
 * Lazily owns the config instance and camera smoother so they are available to
 * the rest of the client code and the config screen integrations.
 */
public final class SmoothThirdPersonCameraClient {
    private static SmoothThirdPersonCameraConfig config;
    private static ThirdPersonCameraSmoother cameraSmoother;

    private SmoothThirdPersonCameraClient() {
    }

    public static void initializeClient() {
        getCameraSmoother();
        startSmokeTestShutdownIfEnabled();
    }

    public static SmoothThirdPersonCameraConfig getConfig() {
        if (config == null) {
            config = SmoothThirdPersonCameraConfig.load();
        }
        return config;
    }

    /**
     * Copies updatedConfig into the shared instance instead of replacing it, so references already
     * returned by getConfig see the new values. The file is written only when save is true and
     * something changed. The smoother is reset on any change, whether saved or not. A null
     * updatedConfig changes nothing.
     */
    public static void applyConfig(SmoothThirdPersonCameraConfig updatedConfig, boolean save) {
        SmoothThirdPersonCameraConfig current = getConfig();
        boolean changed = current.copyFrom(updatedConfig);
        if (save && changed) {
            current.save();
        }
        if (changed) {
            getCameraSmoother().reset();
        }
    }

    /**
     * Flips enabled, then writes the config and resets the smoother on every call. The overlay
     * message is skipped when there is no player, for example on the title screen. Returns the new
     * state.
     */
    public static boolean toggleEnabled() {
        SmoothThirdPersonCameraConfig current = getConfig();
        current.enabled = !current.enabled;
        current.save();
        getCameraSmoother().reset();

        // Show brief feedback via action bar so users can verify the toggle
        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            String messageKey = current.enabled
                    ? "message.smooththirdpersoncamera.enabled"
                    : "message.smooththirdpersoncamera.disabled";
            client.player.sendOverlayMessage(Component.translatable(messageKey));
        }
        SmoothThirdPersonCamera.LOGGER.info("Camera smoothing {}.", current.enabled ? "enabled" : "disabled");
        return current.enabled;
    }

    public static ThirdPersonCameraSmoother getCameraSmoother() {
        if (cameraSmoother == null) {
            cameraSmoother = new ThirdPersonCameraSmoother(getConfig());
        }
        return cameraSmoother;
    }

    private static void startSmokeTestShutdownIfEnabled() {
        // Boolean.getBoolean reads a JVM system property, so this runs only when the client is
        // launched with -Dsmooththirdpersoncamera.smoketest=true.
        if (!Boolean.getBoolean("smooththirdpersoncamera.smoketest")) {
            return;
        }

        // Defaults to 12 000 ms when the property is absent or is not a valid long.
        long delayMs = Long.getLong("smooththirdpersoncamera.smoketest.delayMs", 12_000L);
        SmoothThirdPersonCamera.LOGGER.info("Smoke test mode enabled. Client will request shutdown in {} ms.", delayMs);

        // Sleeps off the main thread. An interrupt restores the flag and exits without stopping
        // anything; otherwise the thread tries scheduleStop, then stop, and logs a warning if
        // neither can be called.
        Thread shutdownThread = new Thread(() -> {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }

            Minecraft client = Minecraft.getInstance();
            if (client == null) {
                SmoothThirdPersonCamera.LOGGER.warn("Smoke test mode could not acquire MinecraftClient instance.");
                return;
            }

            if (invokeNoArg(client, "scheduleStop")) {
                SmoothThirdPersonCamera.LOGGER.info("Smoke test mode requested shutdown via scheduleStop().");
                return;
            }
            if (invokeNoArg(client, "stop")) {
                SmoothThirdPersonCamera.LOGGER.info("Smoke test mode requested shutdown via stop().");
                return;
            }

            SmoothThirdPersonCamera.LOGGER.warn("Smoke test mode failed to invoke a shutdown method on MinecraftClient.");
        }, "smooththirdpersoncamera-smoketest-shutdown");

        // As a daemon thread it cannot keep the JVM alive if the client exits before the delay
        // ends.
        shutdownThread.setDaemon(true);
        shutdownThread.start();
    }

    /**
     * getDeclaredMethod finds only methods declared on the target's runtime class itself, not on
     * its superclasses, and setAccessible allows calling a non-public one. Returns false on a
     * failed lookup or call, including an exception thrown by the method itself. That lets the
     * caller fall through to the next name.
     */
    private static boolean invokeNoArg(Object target, String methodName) {
        try {
            Method method = target.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);
            method.invoke(target);
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
