package net.minecraft.network.chat;

/*
 * Stand-in for Minecraft 26.3's shared components.
 */
public final class CommonComponents {
    public static final Component EMPTY = Component.literal("");
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_YES = Component.translatable("gui.yes");
    public static final Component GUI_NO = Component.translatable("gui.no");
    public static final Component OPTION_ON = Component.translatable("options.on");
    public static final Component OPTION_OFF = Component.translatable("options.off");

    private CommonComponents() {
    }
}
