// Stand-in for Minecraft 1.21 (intermediary name), MathHelper.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double v) { return (int) Math.floor(v); }

    /**
     * Exact Math.atan2 here, while the game's version is a table-based approximation, so angles
     * can differ slightly.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
}
