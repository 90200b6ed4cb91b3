package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/*
 * Stand-in for Minecraft 26.3's client, not the game: it holds the player, the level and the
 * options that the host sets, shows one screen at a time and runs until stop() is called.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Font font = new Font();
    /** The folder the game runs in; the host sets it before the mod starts. */
    public Path gameDirectory = Path.of(".");
    /** The screen shown, or null while the game itself is shown. */
    public Screen screen;
    private volatile boolean running = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Runs the task at once: the host's thread plays the client thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Initialises the screen at a 427x240 window and shows it; null goes back to the game. */
    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** Ends the running game. */
    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
