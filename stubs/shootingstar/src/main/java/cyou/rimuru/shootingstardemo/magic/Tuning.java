// Stand-in for the base mod Shooting Star Demo, Tuning: the power, damage and speed a spell is cast with.
package cyou.rimuru.shootingstardemo.magic;

public record Tuning(float power, float damage, float speed) {
    /** The damage slider's steps; the last one erases whatever it hits. */
    public static final float[] DAMAGE_STEPS = {2.0f, 5.0f, 10.0f, 20.0f, 50.0f, 100.0f, Float.POSITIVE_INFINITY};

    /** The speed slider's range. */
    public static final Power SPEED = new Power(0.3f, 3.0f, 1.0f);

    /** Index of the first step not below the value (NaN and anything above the last finite step: the last). */
    public static int damageStep(float value) {
        for (int i = 0; i < DAMAGE_STEPS.length - 1; i++) {
            if (value <= DAMAGE_STEPS[i]) return i;
        }
        return DAMAGE_STEPS.length - 1;
    }
}
