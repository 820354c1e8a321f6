// Stand-in for Minecraft 1.21 (intermediary name), ItemStack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;

    public class_1799(class_1792 item) { this.item = item; }

    /**
     * Gives null for the empty stack here; Minecraft's getItem gives air.
     */
    public class_1792 method_7909() { return item; }

    public boolean method_7960() { return item == null; }

    public boolean method_31574(class_1792 other) { return item != null && item == other; }
}
