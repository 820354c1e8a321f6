// Stand-in for Minecraft 1.21 (intermediary name), PlayerEntity: game mode and chat / action-bar messages.
package net.minecraft;

import java.util.function.BiConsumer;

public abstract class class_1657 extends class_1309 {
    /** Where the stand-in game shows what a player is told: (text, actionBar). */
    public static BiConsumer<class_2561, Boolean> display = (text, bar) -> System.out.println((bar ? "[action bar] " : "[chat] ") + text.getString());

    private class_1934 gameMode = class_1934.field_9215;

    protected class_1657(class_1937 world) { super(world); }

    public class_1934 gameMode() { return gameMode; }

    public void setGameMode(class_1934 mode) { gameMode = mode; }

    public boolean method_7337() { return gameMode == class_1934.field_9220; }

    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    public void method_7353(class_2561 text, boolean overlay) { display.accept(text, overlay); }

    public void method_43496(class_2561 text) { method_7353(text, false); }
}
