// Stand-in for Minecraft 1.21 (intermediary name), TextRenderer: a fixed 6 px per character, 9 px per line font (no glyphs).
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text == null ? 0 : text.length() * 6; }
}
