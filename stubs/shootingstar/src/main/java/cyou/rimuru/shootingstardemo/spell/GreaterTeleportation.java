// Stand-in for the base mod Shooting Star Demo, GreaterTeleportation: a comet's caster is lifted to a safe vantage point.
package cyou.rimuru.shootingstardemo.spell;

import net.minecraft.class_243;
import net.minecraft.class_3222;

public final class GreaterTeleportation {
    /** Blocks above the ground of the caster's column. */
    private static final double HEIGHT = 24.0;
    /** No caster stays closer than this to a strike, horizontally. */
    private static final double SAFE_RADIUS = 64.0;

    private GreaterTeleportation() {}

    /**
     * The caster's new position, or null when there is nothing to stand above (a void column).
     * origin: the caster's position; (fx, fz): the strike; column: the first free Y of the caster's column.
     */
    public static class_243 lift(class_3222 player, class_243 origin, double fx, double fz, int column) {
        if (column <= player.method_37908().method_31607()) return null;
        double x = origin.field_1352;
        double z = origin.field_1350;
        double dx = x - fx;
        double dz = z - fz;
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < SAFE_RADIUS) {
            // Pushed out along the line from the strike (due east when standing on it).
            if (d < 1.0E-3) {
                dx = 1.0;
                dz = 0.0;
                d = 1.0;
            }
            x = fx + dx / d * SAFE_RADIUS;
            z = fz + dz / d * SAFE_RADIUS;
        }
        double y = Math.max(origin.field_1351, column + HEIGHT);
        return new class_243(x, y, z);
    }
}
