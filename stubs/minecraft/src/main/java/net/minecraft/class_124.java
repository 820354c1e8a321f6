// Stand-in for Minecraft 1.21 (intermediary name), Formatting (the two colours the mod uses).
package net.minecraft;

public enum class_124 {
    field_1061("red", 0xFF5555),
    field_1075("aqua", 0x55FFFF);

    public final String name;
    public final int colour;

    class_124(String name, int colour) {
        this.name = name;
        this.colour = colour;
    }
}
