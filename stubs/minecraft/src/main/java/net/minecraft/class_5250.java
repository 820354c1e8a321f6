// Stand-in for Minecraft 1.21 (intermediary name), MutableText.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private class_124 formatting;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    /**
     * Keeps only the latest formatting, while the game merges each into the style, so bold then
     * red stays bold there.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 formatting() { return formatting; }

    @Override
    public String getString() { return translatable ? class_2477.method_10517().method_4679(content) : content; }

    @Override
    public String toString() { return getString(); }
}
