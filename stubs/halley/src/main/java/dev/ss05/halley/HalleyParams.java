// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), HalleyParams: one Halley cast's checked parameters.
package dev.ss05.halley;

public record HalleyParams(float power, float speed, int originY) {
    /** The world's bottom: a comet cannot come from below it. */
    public static final int WORLD_BOTTOM = -64;

    /** Throws IllegalArgumentException when the origin is below the world bottom. */
    public static HalleyParams of(HalleyTuning tuning, int originY) {
        if (tuning == null) throw new IllegalArgumentException("no Halley tuning");
        if (originY < WORLD_BOTTOM) {
            throw new IllegalArgumentException("Halley origin Y " + originY + " is below the world bottom " + WORLD_BOTTOM);
        }
        return new HalleyParams(tuning.power(), tuning.speed(), originY);
    }
}
