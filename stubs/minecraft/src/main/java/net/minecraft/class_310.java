// Stand-in for Minecraft 1.21 (intermediary name), MinecraftClient: the one client of the stand-in game. TODO(host): game loop, input, rendering.
package net.minecraft;

public class class_310 {
    public static final boolean field_1703 = false;
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_327 field_1772 = new class_327();
    public class_757 field_1773;

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { throw new UnsupportedOperationException(); }

    public class_276 method_1522() { throw new UnsupportedOperationException(); }

    public class_1297 method_1560() { return field_1724; }

    public void method_1507(class_437 screen) { field_1755 = screen; }

    public class_4599 method_22940() { throw new UnsupportedOperationException(); }

    /** Attack click; true when it swung at something. */
    public boolean method_1536() { return false; }

    /** Use click. */
    public void method_1583() { }

    /** Held attack (block breaking). */
    public void method_1590(boolean pressed) { }

    /** Input handling, once a tick: key bindings' presses. */
    public void method_1508() { }
}
