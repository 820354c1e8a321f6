// Stand-in for Minecraft 1.21 (intermediary name), Util. Its clock is the game clock: it advances 50 ms per tick (see tickClock), so timed stages repeat.
package net.minecraft;

public final class class_156 {
    private static long clockMs = 1_000L;

    private class_156() {}

    public static long method_658() { return clockMs; }

    /** Called by the stand-in game once per tick. */
    public static void tickClock() { clockMs += 50L; }
}
