/*
 * Gives Mod Menu a factory that builds the config screen with Mod Menu's screen as its parent,
 * editing the shared config instance.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;

/*
 * Mod Menu のエントリポイント。
 * Mod Menu から設定画面を開けるように ConfigScreenFactory を提供する。
 */
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new SmoothThirdPersonCameraConfigScreen(parent, SmoothThirdPersonCameraClient.getConfig());
    }
}
