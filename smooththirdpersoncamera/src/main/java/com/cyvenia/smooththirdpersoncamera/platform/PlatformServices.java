/*
 * Keeps one static, replaceable supplier for the configuration directory: a platform layer
 * installs it with setConfigDirSupplier, and getConfigDir reads through it, using the relative
 * path config when nothing better comes back.
 */
package com.cyvenia.smooththirdpersoncamera.platform;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCamera;

import java.nio.file.Path;
import java.util.function.Supplier;

public final class PlatformServices {
	private static Supplier<Path> configDirSupplier = () -> Path.of("config");

	private PlatformServices() {
	}

	public static void setConfigDirSupplier(Supplier<Path> configDirSupplier) {
		if (configDirSupplier == null) {
			throw new IllegalArgumentException("configDirSupplier must not be null");
		}
		PlatformServices.configDirSupplier = configDirSupplier;
	}

	public static Path getConfigDir() {
		try {
			Path dir = configDirSupplier.get();
			if (dir != null) {
				return dir;
			}
		} catch (RuntimeException e) {
			SmoothThirdPersonCamera.LOGGER.warn("Failed to resolve config dir from platform service; falling back to ./config", e);
		}
		// This is reached when the supplier returns null or throws a RuntimeException; only the
		// exception gets logged.
		return Path.of("config");
	}
}
