// Stand-in for Minecraft 1.21 (intermediary name), Keyboard: key events enter the game here. TODO(host).
package net.minecraft;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) { field_1678 = client; }

    public void method_1466(long window, int key, int scancode, int action, int modifiers) { }
}
