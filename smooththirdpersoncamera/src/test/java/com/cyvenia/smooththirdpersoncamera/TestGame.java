package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfigScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * The host's part in the tests: the stand-in game with a player in a level, in a temporary game
 * folder, and what a player does on its screens.
 */
public final class TestGame {
    private TestGame() {
    }

    /**
     * Every test shares the one game instance, and settingsFile depends on the folder set here.
     */
    public static Minecraft start(Path gameDir) {
        Minecraft client = Minecraft.getInstance();
        client.gameDirectory = gameDir;
        client.level = new ClientLevel();
        client.player = new LocalPlayer();
        return client;
    }

    /** Starts the mod as Fabric Loader does, from the entrypoints in fabric.mod.json. */
    public static void startFabric() {
        // The "main" entrypoints run before the "client" ones.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    /** The mod started on Fabric, with the player in third person; returns the game's camera. */
    public static Camera startInThirdPerson(Path gameDir) {
        // Third person is set before the mod starts.
        start(gameDir).options.setCameraType(CameraType.THIRD_PERSON_BACK);
        startFabric();
        return new Camera();
    }

    /** One frame: the player walks the distance along +z, and the game places the camera. */
    public static Vec3 walk(Camera camera, double distance) {
        Vec3 feet = Minecraft.getInstance().player.position();
        // Only z changes, so the camera's target moves along +z by the distance.
        Minecraft.getInstance().player.setPos(feet.x, feet.y, feet.z + distance);
        // DeltaTracker.ONE stands for one whole frame.
        camera.update(DeltaTracker.ONE);
        return camera.position();
    }

    /** Where the game puts the camera of a player facing +z: at the eyes, pulled back so far. */
    private static Vec3 eyesBack(double distance) {
        Vec3 feet = Minecraft.getInstance().player.position();
        // 1.62 is the eye height above the feet; facing +z, behind means smaller z.
        return new Vec3(feet.x, feet.y + 1.62D, feet.z - distance);
    }

    /** The camera is where the game put it, the distance behind the player's eyes. */
    public static void assertAt(double back, Vec3 camera) {
        Vec3 target = eyesBack(back);
        // Allows a 1e-6 block error.
        assertEquals(0.0D, target.distanceTo(camera), 1.0E-6D, () -> camera + " is not at " + target);
    }

    /** The camera moved from its last position towards the game's, but has not reached it. */
    public static void assertTrails(Vec3 last, Vec3 now, double back) {
        Vec3 target = eyesBack(back);
        assertTrue(now.distanceTo(target) < last.distanceTo(target), () -> now + " did not move towards " + target);
        // Strictly between: moving along +z, the camera neither stays put nor reaches or passes
        // the target.
        assertTrue(now.z > last.z && now.z < target.z, () -> now + " is not between " + last + " and " + target);
    }

    public static Path settingsFile() {
        return Minecraft.getInstance().gameDirectory.resolve("config").resolve("smooththirdpersoncamera.json");
    }

    /** A mod list's own screen, the parent of the settings screen it opens. */
    public static Screen modList() {
        return new Screen(Component.literal("Mods")) {
        };
    }

    /** The first widget of the type on the shown screen whose label starts with the text. */
    public static <T extends AbstractWidget> T widget(Class<T> type, String label) {
        // Labels match by prefix, and the first match wins; if nothing matches, the test fails
        // with AssertionError.
        return Minecraft.getInstance().screen.children().stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(widget -> widget.getMessage().getString().startsWith(label))
                .findFirst()
                .orElseThrow(() -> new AssertionError("No widget " + label));
    }

    public static void press(String label) {
        widget(Button.class, label).press();
    }

    /** The settings screen that a mod list opened shows, and Done goes back to the mod list. */
    public static void assertOpensOver(Screen parent, Screen settings) {
        Minecraft client = Minecraft.getInstance();
        client.setScreenAndShow(settings);
        assertInstanceOf(SmoothThirdPersonCameraConfigScreen.class, client.screen);
        // Labels here are the untranslated keys.
        press("gui.done");
        // Done must return to the very parent screen passed in, not to a copy.
        assertSame(parent, client.screen);
    }

    /**
     * A press and a tick turn smoothing off, save it and tell the player; two presses in one tick
     * leave it as it was.
     */
    public static void assertKeyToggles(KeyMapping key, Runnable tick) throws IOException {
        // Precondition: smoothing starts on.
        assertTrue(SmoothThirdPersonCameraClient.getConfig().enabled);
        key.click();
        // The click alone changes nothing; only the tick applies it.
        tick.run();
        assertFalse(SmoothThirdPersonCameraClient.getConfig().enabled);
        // The toggle saves at once, without closing any screen.
        assertTrue(Files.readString(settingsFile()).contains("\"enabled\": false"));
        assertEquals("message.smooththirdpersoncamera.disabled",
                Minecraft.getInstance().player.overlayMessage().getString());
        key.click();
        // Two clicks before one tick cancel out.
        key.click();
        tick.run();
        assertFalse(SmoothThirdPersonCameraClient.getConfig().enabled);
    }
}
