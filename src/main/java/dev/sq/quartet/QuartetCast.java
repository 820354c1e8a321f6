package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.magic.MagicItem;
import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Tuning;
import cyou.rimuru.shootingstardemo.registry.ModSkills;
import cyou.rimuru.shootingstardemo.spell.SpellEngine;
import cyou.rimuru.shootingstardemo.star.Gungnir;
import cyou.rimuru.shootingstardemo.star.SevenStars;
import cyou.rimuru.shootingstardemo.star.ShootingStar;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * One cast, four comets: The Shooting Star, Gungnir and Seven Stars, plus SS-05 HALLEY
 * when the Shooting Star Addition is loaded, cast through HalleyBridge.
 *
 * Requires the Stellar Remote in hand and Creative or Spectator mode.
 */
public final class QuartetCast {
    private QuartetCast() {}

    /** Distance of each ring comet from the caster. */
    public static final double RING = 150.0;

    // Wall-clock deadline until which lift stays suppressed.
    private static volatile long liftSuppressUntilMs = 0L;

    /**
     * A later call replaces the deadline even when it is shorter. suppressLift(45_000) at clock
     * 1_000 suppresses until 46_000.
     */
    public static void suppressLift(long ms) {
        liftSuppressUntilMs = System.currentTimeMillis() + ms;
    }

    /**
     * Starts false because the deadline is 0. It turns false again as soon as the wall clock
     * reaches the deadline.
     */
    public static boolean liftSuppressed() {
        return System.currentTimeMillis() < liftSuppressUntilMs;
    }

    /**
     * Cast one comet on each of the four axes. When stellarTargeted, all four comets converge
     * on that one point; otherwise they ring the caster.
     *
     * @param power charge factor, clamped 0.30-3.00.
     * @param damage damage setting, see Tuning.
     * @param speed speed factor, clamped 0.30-3.00.
     */
    public static void fire(class_3222 player, boolean stellarTargeted,
                            double tx, double ty, double tz, float power, float damage, float speed) {
        // The item is checked before the game mode. Either failure sends an action-bar message and
        // starts no comet.
        if (!MagicItem.holds(player, ModSkills.STELLAR_REMOTE)) {
            Env.messages.send(player, class_2561.method_43470("Stellar Quartet needs the Stellar Remote in hand.").method_27692(class_124.field_1061), true);
            return;
        }
        if (!player.method_7337() && !player.method_7325()) {
            Env.messages.send(player, class_2561.method_43470("Stellar Quartet needs Creative or Spectator mode - survival gets erased.").method_27692(class_124.field_1061), true);
            return;
        }
        class_3218 level = player.method_51469();
        class_243 at = player.method_19538();
        // One random draw seeds all four comets. Each comet XORs in a different constant, so their
        // seeds differ but still come from this one value.
        long base = player.method_59922().method_43055();

        // An explicit, sanity-checked target overrides the ring; without one the four
        // comets ring the caster.
        class_243 target = stellarTargeted ? new class_243(tx, ty, tz) : null;
        // An out-of-range or non-finite target silently falls back to the ring instead of
        // cancelling the cast.
        if (target != null && !sane(player, target)) target = null;

        // North is -Z, east +X, south +Z and west -X. With the caster at x=10, z=20, north lands
        // at x=10, z=-130.
        class_243 atN = target != null ? target : surface(level, at, 0, -RING);
        class_243 atE = target != null ? target : surface(level, at, RING, 0);
        class_243 atS = target != null ? target : surface(level, at, 0, RING);
        class_243 atW = target != null ? target : surface(level, at, -RING, 0);

        // Suppression is set before any comet starts and lasts 45 seconds of wall-clock time.
        suppressLift(45_000);

        // For example, 5.0 becomes 3.0, 0.1 becomes 0.30 and NaN becomes 1.0.
        float spd = clampUnit(speed);
        float pow = clampUnit(power);
        SpellEngine.start(new ShootingStar(player, atN, base ^ 0x51L, tuned(StarSkill.THE_SHOOTING_STAR, pow, damage, spd)));
        SpellEngine.start(new Gungnir(player, atE, base ^ 0x63L, tuned(StarSkill.GUNGNIR, pow, damage, spd)));
        SpellEngine.start(new SevenStars(player, atS, base ^ 0x75L, tuned(StarSkill.SEVEN_STARS, pow, damage, spd)));
        // The reported result depends on whether the bridge actually started, not just on whether
        // the companion is present.
        boolean halley = HalleySupport.present();
        if (halley) {
            try { HalleyBridge.cast(player, atW, base ^ 0x87L); }
            // The companion mod's surface moved underneath us: lose one comet, not the cast.
            catch (Throwable t) {
                halley = false;
                StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley could not start", t);
            }
        }
        Env.messages.send(player, class_2561.method_43470(halley
                        ? "SS-01 / SS-03 / SS-04 / SS-05  //  STELLAR QUARTET"
                        : "SS-01 / SS-03 / SS-04  //  STELLAR QUARTET  (SS-05 HALLEY needs The Shooting Star Addition)")
                .method_27692(class_124.field_1075), false);
    }

    // Scales each comet's initial power by the charge factor, clamped to the skill's range.
    private static Tuning tuned(StarSkill skill, float factor, float damage, float speed) {
        Power p = skill.power();
        // A skill without a Power gets 1. Otherwise the initial power times the factor is clamped
        // by the skill's own range.
        float power = p == null ? 1f : p.clamp(p.initial() * factor);
        return new Tuning(power, sanitizeDamage(damage), speed);
    }

    // NaN/infinity fall back to 1.0; NaN comparisons are false both ways, so clamping alone
    // would not catch them.
    private static float clampUnit(float v) {
        if (!Float.isFinite(v)) return 1.0f;
        return Math.max(0.30f, Math.min(3.00f, v));
    }

    /**
     * NaN and both infinities become positive infinity. Finite values are raised to at least the
     * first damage step.
     */
    private static float sanitizeDamage(float damage) {
        return !Float.isFinite(damage) ? Float.POSITIVE_INFINITY
                : Math.max(damage, Tuning.DAMAGE_STEPS[0]);
    }

    /** Rejects non-finite targets and targets more than 1024 blocks from the caster. */
    private static boolean sane(class_3222 player, class_243 target) {
        if (!Double.isFinite(target.field_1352) || !Double.isFinite(target.field_1351)
                || !Double.isFinite(target.field_1350)) return false;
        // Compares squared distances, so no square root is needed: 1024 squared is 1_048_576.
        return target.method_1025(player.method_19538()) <= 1024.0 * 1024.0;
    }

    /**
     * A ring comet's landing spot: the surface at (x+dx, z+dz), or the caster's level when
     * the heightmap finds nothing above the world bottom.
     */
    private static class_243 surface(class_3218 level, class_243 at, double dx, double dz) {
        double x = at.field_1352 + dx;
        double z = at.field_1350 + dz;
        int y = level.method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(x), class_3532.method_15357(z));
        // A column within one block of the world bottom counts as empty, so the comet lands at the
        // caster's floored Y.
        if (y <= level.method_31607() + 1) y = class_3532.method_15357(at.field_1351);
        return new class_243(x, y, z);
    }
}
