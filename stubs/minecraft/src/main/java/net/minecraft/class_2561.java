// Stand-in for Minecraft 1.21 (intermediary name), Text: a literal or a translatable key, resolved from the lang files when shown.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String literal) { return new class_5250(literal, false); }

    static class_5250 method_43471(String key) { return new class_5250(key, true); }

    /** The text as the player reads it. */
    String getString();
}
