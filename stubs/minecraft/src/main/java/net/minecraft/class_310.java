// Stand-in for Minecraft 1.21 (intermediary name), MinecraftClient: the one client of the stand-in game (options, world, player, screen, renderer, keyboard, clicks).
package net.minecraft;

import stubs.host.Display;

public class class_310 {
    public static final boolean field_1703 = false;
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_327 field_1772 = new class_327();
    public class_757 field_1773;
    /** The keyboard: key events from the window enter the game here. */
    public final class_309 field_1774;
    private final class_4599 buffers = new class_4599();

    /** What the stock click handlers did, for the launcher's status line. */
    public int attacks, uses, heldAttackTicks;
    /** Whether the attack button is held down (read by the input handling each tick). */
    public boolean attackHeld;

    /** The window (Display) must be open: the game renderer may make GL objects. */
    public class_310() {
        instance = this;
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687);
        field_1773 = new class_757();
        field_1774 = new class_309(this);
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return Display.window(); }

    public class_276 method_1522() { return Display.mainTarget(); }

    /** The camera entity: the player. */
    public class_1297 method_1560() { return field_1724; }

    /** Opens a screen, or closes the open one with null. */
    public void method_1507(class_437 screen) { field_1755 = screen; }

    public class_4599 method_22940() { return buffers; }

    /** Attack click: counts the attack and swings the main hand; true when it swung at something (never: no entity is targeted). */
    public boolean method_1536() {
        attacks++;
        if (field_1724 != null) field_1724.method_6104(class_1268.field_5808);
        return false;
    }

    /** Use click: counts an item use. */
    public void method_1583() { uses++; }

    /** Held attack (block breaking), once a tick: counts the ticks it is held. */
    public void method_1590(boolean pressed) {
        if (pressed) heldAttackTicks++;
    }

    /** Input handling, once a tick: the social-interactions key opens its screen, then held attack. */
    public void method_1508() {
        while (field_1690.field_26845.method_1436()) {
            method_1507(new class_5522());
        }
        method_1590(field_1755 == null && attackHeld);
    }
}
