/*
 * Holds four settings as public fields, which Gson maps to and from a pretty-printed JSON file in
 * the platform config directory. load falls back to defaults when the file is missing, empty or
 * unparsable, replaces non-finite floats with defaults, and rewrites the file whenever any of
 * these happened. copy makes a detached instance, and copyFrom writes values back and reports
 * whether anything changed. The range and step constants are not applied here, because sanitize
 * checks only that the floats are finite.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCamera;
import com.cyvenia.smooththirdpersoncamera.platform.PlatformServices;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/*
 * Logical configuration model for enable state, range limits, and smoothing parameters.
 * Also contains safe factories for loading, sanitizing, and saving config files.
 */
public final class SmoothThirdPersonCameraConfig {
    public static final boolean DEFAULT_ENABLED = true;
    public static final boolean DEFAULT_LIMIT_BREAK_MODE = false;
    public static final float DEFAULT_SMOOTHNESS = 0.30f;
    public static final float DEFAULT_MAX_DISTANCE = 20.0f;

    public boolean enabled = DEFAULT_ENABLED;
    public boolean limitBreakMode = DEFAULT_LIMIT_BREAK_MODE;

    public float smoothness = DEFAULT_SMOOTHNESS;
    public float maxDistance = DEFAULT_MAX_DISTANCE;

    // Value ranges and step sizes for the settings.
    public static final float SMOOTHNESS_MIN = 0.10f;
    public static final float SMOOTHNESS_MAX = 0.95f;
    public static final float SMOOTHNESS_STEP = 0.01f;
    public static final float MAX_DISTANCE_MIN = 1.0f;
    public static final float MAX_DISTANCE_MAX = 50.0f;
    public static final float MAX_DISTANCE_STEP = 0.5f;

    /**
     * Field names become the JSON keys. Keys missing from a file keep their field-initializer
     * defaults, because Gson builds the object through the no-argument constructor.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path configPath() {
        // 設定ファイルは ConfigDir 配下に置く
        return PlatformServices.getConfigDir().resolve("smooththirdpersoncamera.json");
    }

    /**
     * Returns a usable config in every case; read or parse failures are logged, not thrown.
     */
    public static SmoothThirdPersonCameraConfig load() {
        Path path = configPath();
        SmoothThirdPersonCameraConfig config = new SmoothThirdPersonCameraConfig();
        boolean shouldSave = false;

        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                SmoothThirdPersonCameraConfig loaded = GSON.fromJson(reader, SmoothThirdPersonCameraConfig.class);
                if (loaded != null) {
                    config = loaded;
                } else {
                    shouldSave = true;
                }
            } catch (IOException | JsonParseException e) {
                SmoothThirdPersonCamera.LOGGER.warn("Failed to load config, using defaults: {}", path, e);
                shouldSave = true;
            }
        } else {
            shouldSave = true;
        }

        // Runs for both loaded and default configs. Any non-finite value is replaced and the file
        // is rewritten.
        if (config.sanitize()) {
            shouldSave = true;
        }
        if (shouldSave) {
            config.save();
        }
        return config;
    }

    /**
     * The copy shares no state with this instance, so edits to it leave this one untouched until
     * they are applied with copyFrom.
     */
    public SmoothThirdPersonCameraConfig copy() {
        SmoothThirdPersonCameraConfig copied = new SmoothThirdPersonCameraConfig();
        copied.enabled = this.enabled;
        copied.limitBreakMode = this.limitBreakMode;
        copied.smoothness = this.smoothness;
        copied.maxDistance = this.maxDistance;
        return copied;
    }

    /**
     * Returns false for null. Otherwise sanitize() sits before the || so it always runs. Because
     * Float.compare treats NaN as equal to NaN, copying NaN over NaN is not a difference by
     * comparison, but sanitize replaces it with the default and the method still returns true.
     */
    public boolean copyFrom(SmoothThirdPersonCameraConfig other) {
        if (other == null) {
            return false;
        }
        boolean changed = this.limitBreakMode != other.limitBreakMode
                || this.enabled != other.enabled
                || Float.compare(this.smoothness, other.smoothness) != 0
                || Float.compare(this.maxDistance, other.maxDistance) != 0;
        this.enabled = other.enabled;
        this.limitBreakMode = other.limitBreakMode;
        this.smoothness = other.smoothness;
        this.maxDistance = other.maxDistance;
        return sanitize() || changed;
    }

    /**
     * Changes fields in memory only; nothing is written until save is called.
     */
    public void resetToDefaults() {
        this.enabled = DEFAULT_ENABLED;
        this.limitBreakMode = DEFAULT_LIMIT_BREAK_MODE;
        this.smoothness = DEFAULT_SMOOTHNESS;
        this.maxDistance = DEFAULT_MAX_DISTANCE;
    }

    /**
     * Sanitizes before writing, so the file holds only finite floats. Failing to create the
     * directory or to write the file is logged and swallowed, and the in-memory values stay as
     * they are.
     */
    public void save() {
        sanitize();
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            SmoothThirdPersonCamera.LOGGER.warn("Failed to create config directory: {}", path.getParent(), e);
            return;
        }

        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            SmoothThirdPersonCamera.LOGGER.warn("Failed to save config: {}", path, e);
        }
    }

    /**
     * Checks only finiteness: a smoothness of 5.0 stays 5.0 even though it lies above
     * SMOOTHNESS_MAX. Returns true when any field was replaced.
     */
    private boolean sanitize() {
        boolean changed = false;

        float smoothnessSanitized = finiteOrFallback(smoothness, DEFAULT_SMOOTHNESS);
        // Example: a smoothness of +Infinity becomes 0.30 and changed is set.
        if (Float.compare(smoothness, smoothnessSanitized) != 0) {
            smoothness = smoothnessSanitized;
            changed = true;
        }

        float maxDistanceSanitized = finiteOrFallback(maxDistance, DEFAULT_MAX_DISTANCE);
        if (Float.compare(maxDistance, maxDistanceSanitized) != 0) {
            maxDistance = maxDistanceSanitized;
            changed = true;
        }

        return changed;
    }

    private static float finiteOrFallback(float value, float fallback) {
        if (!Float.isFinite(value)) {
            return fallback;
        }
        return value;
    }
}
