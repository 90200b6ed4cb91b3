/*
 * Holds the mod identifier and a shared SLF4J logger named after it; the class cannot be
 * instantiated.
 */
package com.cyvenia.smooththirdpersoncamera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * 共通の定数・ログインスタンスを集約するエントリクラス。
 */
public final class SmoothThirdPersonCamera {
    public static final String MOD_ID = "smooththirdpersoncamera";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private SmoothThirdPersonCamera() {
    }
}
