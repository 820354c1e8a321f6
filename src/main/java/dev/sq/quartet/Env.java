package dev.sq.quartet;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_8710;

/**
 * Environment hooks used by the shared gameplay classes. Each one starts out with a
 * harmless fallback and can be re-pointed at the real implementation at runtime.
 */
public final class Env {
    private Env() {}

    /**
     * Every mod reports as not loaded until this is re-pointed.
     */
    public static Predicate<String> modLoaded = id -> false;

    /** Sends a payload to the server. */
    public static Consumer<class_8710> toServer = payload -> { };

    /** Player-visible cast messages. */
    public static MessageSink messages = (player, text, bar) -> player.method_43496(text);

    // Reads and sets whether the GUI is hidden.
    public static BooleanSupplier hideGui = () -> false;
    /**
     * The default discards the value, so hideGui keeps reporting false until both hooks are
     * re-pointed.
     */
    public static Consumer<Boolean> setHideGui = hide -> { };

    /** True while a screen is open. */
    public static BooleanSupplier screenOpen = () -> false;
    /** Closes the social screen. */
    public static Runnable closeSocialScreen = () -> { };

    /**
     * The default sink ignores actionBar and always sends the text through the same player call.
     */
    public interface MessageSink {
        void send(class_1657 player, class_2561 text, boolean actionBar);
    }
}
