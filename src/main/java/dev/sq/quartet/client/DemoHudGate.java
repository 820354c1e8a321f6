package dev.sq.quartet.client;

/**
 * Silences the base mod's own full-screen HUD while the quad view is active. The overlay opens
 * the gate between {@link #enter()} and {@link #exit()} to draw that HUD per quadrant.
 */
public final class DemoHudGate {
    private static boolean inside;

    private DemoHudGate() {}

    public static void enter() {
        inside = true;
    }

    public static void exit() {
        inside = false;
    }

    /** True while the quad view is active and the overlay is not drawing a quadrant's HUD. */
    public static boolean block() {
        return QuadState.active && !inside;
    }
}
