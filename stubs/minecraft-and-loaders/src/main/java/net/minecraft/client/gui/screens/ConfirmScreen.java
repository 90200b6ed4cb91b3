package net.minecraft.client.gui.screens;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/*
 * Stand-in for Minecraft 26.3's yes/no question: each button hands its answer to the callback.
 */
public class ConfirmScreen extends Screen {
    private final Consumer<Boolean> callback;

    /**
     * The message is dropped; the game's screen shows it.
     */
    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message) {
        super(title);
        this.callback = callback;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(CommonComponents.GUI_YES, button -> callback.accept(true)).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_NO, button -> callback.accept(false)).build());
    }
}
