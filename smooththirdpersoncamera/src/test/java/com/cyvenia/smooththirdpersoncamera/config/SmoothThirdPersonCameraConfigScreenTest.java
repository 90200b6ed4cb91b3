/*
 * Opens the settings screen through Mod Menu's factory over a fixed mod-list parent. It presses
 * buttons and moves widgets found by label prefix, then checks the applied config and the written
 * file. The game starts once for the class, and the config is put back to defaults before each
 * test so that no test sees another's changes. The tests cover the enabled button, slider snapping
 * and clamping, Escape acting like Done, no write when nothing changed, and limit-break mode with
 * its confirm dialog, text boxes, blocked close on bad input, and reset.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;
import com.cyvenia.smooththirdpersoncamera.TestGame;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Editing the settings on the screen that Mod Menu opens over its own.
 */
class SmoothThirdPersonCameraConfigScreenTest {
    /**
     * The enabled button's message is this prefix plus the state's untranslated key, for example
     * "options.off", so tests match it by prefix and compare the whole string.
     */
    private static final String ENABLED = "Smooth Third Person Camera: ";
    /**
     * Widget labels begin with these untranslated keys, which is why TestGame.widget matches by
     * prefix rather than equality.
     */
    private static final String SMOOTHNESS = "smooththirdpersoncamera.config.smoothness";
    private static final String MAX_DISTANCE = "smooththirdpersoncamera.config.maxDistance";

    @TempDir
    static Path gameDir;

    private final Screen modList = TestGame.modList();

    @BeforeAll
    static void startGame() {
        TestGame.start(gameDir);
        TestGame.startFabric();
    }

    @BeforeEach
    void defaults() {
        SmoothThirdPersonCameraClient.applyConfig(new SmoothThirdPersonCameraConfig(), true);
    }

    private Screen open() {
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // Opens the screen the way Mod Menu would, with modList as parent, so Done is expected to
        // return to that exact instance.
        Minecraft.getInstance().setScreenAndShow(modMenu.getModConfigScreenFactory().create(modList));
        return Minecraft.getInstance().screen;
    }

    private static SmoothThirdPersonCameraConfig config() {
        return SmoothThirdPersonCameraClient.getConfig();
    }

    @Test
    void turnsSmoothingOffAndGoesBackToTheModList() throws Exception {
        open();
        TestGame.press(ENABLED);
        assertEquals(ENABLED + "options.off", TestGame.widget(Button.class, ENABLED).getMessage().getString());
        TestGame.press("gui.done");

        assertFalse(config().enabled);
        assertTrue(Files.readString(TestGame.settingsFile()).contains("\"enabled\": false"));
        assertSame(modList, Minecraft.getInstance().screen);
    }

    @Test
    void slidersSnapToTheirStepsAndEscapeAppliesLikeDone() throws Exception {
        open();
        TestGame.widget(AbstractSliderButton.class, SMOOTHNESS).slideTo(0.4237D);
        TestGame.widget(AbstractSliderButton.class, MAX_DISTANCE).slideTo(0.3333D);
        assertEquals(MAX_DISTANCE + ": 17.5", TestGame.widget(AbstractSliderButton.class, MAX_DISTANCE).getMessage().getString());
        // onClose is the path Escape takes; here it must apply and save the values just as Done
        // does.
        Minecraft.getInstance().screen.onClose();
        assertEquals(0.46F, config().smoothness, 1.0E-6F);
        assertEquals(17.5F, config().maxDistance);
        assertTrue(Files.readString(TestGame.settingsFile()).contains("\"maxDistance\": 17.5"));

        open();
        // Positions outside 0 to 1 must clamp to the range ends: smoothness to SMOOTHNESS_MIN and
        // distance to MAX_DISTANCE_MAX.
        TestGame.widget(AbstractSliderButton.class, SMOOTHNESS).slideTo(-1.0D);
        TestGame.widget(AbstractSliderButton.class, MAX_DISTANCE).slideTo(2.0D);
        TestGame.press("gui.done");
        assertEquals(SmoothThirdPersonCameraConfig.SMOOTHNESS_MIN, config().smoothness);
        assertEquals(SmoothThirdPersonCameraConfig.MAX_DISTANCE_MAX, config().maxDistance);

        // Closing with nothing changed writes nothing.
        Files.delete(TestGame.settingsFile());
        // The file was deleted just before, so if Done with no changes wrote anything, the file
        // would exist again.
        open();
        TestGame.press("gui.done");
        assertFalse(Files.exists(TestGame.settingsFile()));
    }

    @Test
    void limitToggleAsksFirstAndSwitchesToTextBoxesUntilReset() {
        Screen settings = open();
        TestGame.press(ENABLED);
        // The lightning button switches limit-break mode, but it must first ask through a
        // ConfirmScreen; answering no returns to the same screen instance.
        TestGame.press("⚡");
        assertInstanceOf(ConfirmScreen.class, Minecraft.getInstance().screen);
        TestGame.press("gui.no");
        assertSame(settings, Minecraft.getInstance().screen);
        assertEquals(ENABLED + "options.off", TestGame.widget(Button.class, ENABLED).getMessage().getString());

        TestGame.press("⚡");
        TestGame.press("gui.yes");
        EditBox smoothness = TestGame.widget(EditBox.class, SMOOTHNESS);
        // A blank value and a non-number must both disable Done and ✕, and onClose must leave the
        // screen showing, so invalid text can never be applied.
        for (String bad : new String[] {" ", "fast"}) {
            smoothness.setValue(bad);
            assertFalse(TestGame.widget(Button.class, "gui.done").active, bad);
            assertFalse(TestGame.widget(Button.class, "✕").active, bad);
            Screen shown = Minecraft.getInstance().screen;
            shown.onClose();
            assertSame(shown, Minecraft.getInstance().screen, bad);
        }
        smoothness.setValue("0.5");
        TestGame.widget(EditBox.class, MAX_DISTANCE).setValue("80");
        TestGame.press("gui.done");
        assertEquals(0.5F, config().smoothness);
        assertEquals(80.0F, config().maxDistance);
        assertTrue(config().limitBreakMode);
        assertFalse(config().enabled);

        // Back to sliders: the distance slider sits at its end, and that is what is saved.
        open();
        // Leaving limit-break mode clamps the 80 to the slider's end, and Done then saves
        // MAX_DISTANCE_MAX, not 80.
        TestGame.press("✕");
        assertEquals(MAX_DISTANCE + ": 50.0", TestGame.widget(AbstractSliderButton.class, MAX_DISTANCE).getMessage().getString());
        TestGame.press("gui.done");
        assertEquals(SmoothThirdPersonCameraConfig.MAX_DISTANCE_MAX, config().maxDistance);
        assertFalse(config().limitBreakMode);

        open();
        TestGame.press("⚡");
        TestGame.press("gui.yes");
        // Reset inside limit-break mode must restore the default smoothness and distance and also
        // turn the mode off.
        TestGame.press("smooththirdpersoncamera.config.reset");
        TestGame.press("gui.done");
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_SMOOTHNESS, config().smoothness);
        assertEquals(SmoothThirdPersonCameraConfig.DEFAULT_MAX_DISTANCE, config().maxDistance);
        assertFalse(config().limitBreakMode);
    }
}
