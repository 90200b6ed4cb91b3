package com.cyvenia.smooththirdpersoncamera.mixin;

/**
 * Marker class for the mixin package.
 */
public final class MixinPackageMarker {
  /**
   * Not instantiable; it only marks the package.
   */
  private MixinPackageMarker() {
  }
}
