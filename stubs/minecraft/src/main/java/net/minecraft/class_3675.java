// Stand-in for Minecraft 1.21 (intermediary name), InputUtil.
package net.minecraft;

public class class_3675 {
    public enum class_307 { field_1668, field_1671, field_1672 }
}
