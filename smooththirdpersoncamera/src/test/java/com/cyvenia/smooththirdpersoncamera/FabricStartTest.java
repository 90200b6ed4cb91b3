/*
 * Checks the whole Fabric start path in one run. The game starts in a temporary folder, and the
 * mod's main and client entrypoints run as Fabric Loader runs them, which must write the settings
 * file. The test then finds the toggle key the mod registered and drives it through the
 * end-of-tick event. It dispatches the client command, which must open the settings screen with no
 * parent, and asks Mod Menu's factory to open that screen over a mod list.
 */
package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfigScreen;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starting on Fabric, the toggle key on the tick event, and the settings screen from the command
 * and from Mod Menu.
 */
class FabricStartTest {
    @TempDir
    Path gameDir;

    @Test
    void startsFromFabricModJsonWithKeyCommandAndModMenu() throws Exception {
        // Without the smoke-test property a short delay must not stop the game.
        System.setProperty("smooththirdpersoncamera.smoketest.delayMs", "1");
        Minecraft client = TestGame.start(gameDir);
        TestGame.startFabric();
        // The temporary folder starts empty, so the file can only come from the entrypoints run
        // just above.
        assertTrue(Files.isRegularFile(TestGame.settingsFile()));

        // orElseThrow fails the test with NoSuchElementException if no key of that name was
        // registered.
        KeyMapping toggle = KeyMappingHelper.registered().stream()
                .filter(key -> key.getName().equals("key.smooththirdpersoncamera.toggle"))
                .findFirst()
                .orElseThrow();
        // Key presses take effect only when this runnable fires the END_CLIENT_TICK invoker, just
        // as a real tick would.
        TestGame.assertKeyToggles(toggle, () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client));

        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // The second argument is null, so this passes only while the mod's registration does not
        // use it.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        // The command runs with a null source, so its action must not need the source.
        dispatcher.execute("smooththirdpersoncamera", null);
        assertInstanceOf(SmoothThirdPersonCameraConfigScreen.class, client.screen);
        // No parent: Done goes back to the game.
        TestGame.press("gui.done");
        assertNull(client.screen);

        Screen modList = TestGame.modList();
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        TestGame.assertOpensOver(modList, modMenu.getModConfigScreenFactory().create(modList));
        // Checked last, after the 1 ms delay has had every step above to act; the game must still
        // be running.
        assertTrue(client.isRunning());
    }
}
