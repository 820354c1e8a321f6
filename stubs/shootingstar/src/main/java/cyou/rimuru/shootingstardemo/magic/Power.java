// Stand-in for the base mod Shooting Star Demo, Power: a skill's power range and its initial value.
package cyou.rimuru.shootingstardemo.magic;

public record Power(float min, float max, float initial) {
    /** NaN gives the initial value. */
    public float clamp(float value) {
        if (Float.isNaN(value)) return initial;
        return Math.max(min, Math.min(max, value));
    }
}
