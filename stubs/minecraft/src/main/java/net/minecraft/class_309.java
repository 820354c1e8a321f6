// Stand-in for Minecraft 1.21 (intermediary name), Keyboard: key events enter the game here (ESC for screens, F1 for the GUI, other keys for key bindings).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

import stubs.host.Display;
import stubs.host.GameMenuScreen;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) { field_1678 = client; }

    /** A key event from the window. */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        if (window != Display.handle()) return;
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            // ESC: closes the open screen, or opens the pause menu.
            if (action == GLFW.GLFW_PRESS) field_1678.method_1507(field_1678.field_1755 != null ? null : new GameMenuScreen());
            return;
        }
        if (key == GLFW.GLFW_KEY_F1) {
            // F1: hides or shows the GUI.
            if (action == GLFW.GLFW_PRESS) field_1678.field_1690.field_1842 = !field_1678.field_1690.field_1842;
            return;
        }
        class_304 binding = field_1678.field_1690.boundTo(key);
        if (binding == null) return;
        if (action == GLFW.GLFW_PRESS) binding.press();
    }
}
