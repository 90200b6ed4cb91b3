/*
 * Points the platform's config folder at a temporary folder, then checks how
 * smooththirdpersoncamera.json is loaded and saved. A missing file gives defaults and is written.
 * Malformed or empty text gives defaults and is rewritten, and non-finite numbers are replaced.
 * Absent fields keep their defaults, and saved values read back. The steps share one file and
 * depend on running in this order.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.smooththirdpersoncamera.platform.PlatformServices;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings file in the config folder that the platform names.
 */
class SmoothThirdPersonCameraConfigTest {
    @TempDir
    Path configDir;

    private Path file() {
        return configDir.resolve("smooththirdpersoncamera.json");
    }

    /**
     * Overwrites the file with exactly this text before loading, so each case starts from known
     * content.
     */
    private SmoothThirdPersonCameraConfig loadFrom(String json) throws Exception {
        Files.writeString(file(), json);
        return SmoothThirdPersonCameraConfig.load();
    }

    private static void assertDefaults(SmoothThirdPersonCameraConfig config) {
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_ENABLED, config.enabled);
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_LIMIT_BREAK_MODE, config.limitBreakMode);
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_SMOOTHNESS, config.smoothness);
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_MAX_DISTANCE, config.maxDistance);
    }

    @Test
    void loadsSavesAndRepairsTheSettingsFile() throws Exception {
        // Set before the first load, so every load and save in this test uses the temporary
        // folder.
        PlatformServices.setConfigDirSupplier(() -> configDir);

        // Missing: defaults, and the file is written.
        assertDefaults(SmoothThirdPersonCameraConfig.load());
        assertTrue(Files.readString(file()).contains("\"smoothness\": 0.3"));

        // Malformed or empty: defaults, and the file is rewritten.
        for (String broken : new String[] {"{ not json", ""}) {
            assertDefaults(loadFrom(broken));
            assertTrue(Files.readString(file()).contains("\"maxDistance\": 20.0"), broken);
        }

        // Non-finite numbers are replaced by the defaults, in memory and in the file.
        SmoothThirdPersonCameraConfig repaired = loadFrom("{\"smoothness\": NaN, \"maxDistance\": Infinity}");
        assertDefaults(repaired);
        // Once NaN is gone from the file, the repair was written back to disk and not only made in
        // memory.
        assertFalse(Files.readString(file()).contains("NaN"));

        // Absent fields keep their defaults.
        SmoothThirdPersonCameraConfig partial = loadFrom("{\"enabled\": false}");
        assertFalse(partial.enabled);
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_SMOOTHNESS, partial.smoothness);

        // A saved value reads back.
        partial.maxDistance = 7.5f;
        partial.limitBreakMode = true;
        partial.save();
        SmoothThirdPersonCameraConfig reloaded = SmoothThirdPersonCameraConfig.load();
        assertEquals(7.5f, reloaded.maxDistance);
        assertTrue(reloaded.limitBreakMode);
        assertFalse(reloaded.enabled);
    }
}
