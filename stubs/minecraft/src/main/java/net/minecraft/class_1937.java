// Stand-in for Minecraft 1.21 (intermediary name), World: a flat world whose ground top is settable (null = a void column everywhere).
package net.minecraft;

public abstract class class_1937 implements class_1922 {
    /** Top block Y of the flat ground, or null for void. Shared by the client and server worlds. */
    public static Integer groundY = 64;

    public int method_31607() { return -64; }

    /** Heightmap: Y of the first free block above the ground, the world bottom in a void. */
    public int method_8624(class_2902.class_2903 type, int x, int z) { return groundY == null ? method_31607() : groundY + 1; }

    /** Ray cast against the ground's top face; a miss returns the ray's end. */
    @Override
    public class_3965 method_17742(class_3959 ctx) {
        if (groundY != null) {
            double top = groundY + 1, dy = ctx.end.field_1351 - ctx.start.field_1351;
            if (ctx.start.field_1351 >= top && dy < 0) {
                double t = (top - ctx.start.field_1351) / dy;
                if (t <= 1) return new class_3965(ctx.start.method_35590(ctx.end, t), false);
            }
        }
        return new class_3965(ctx.end, true);
    }
}
