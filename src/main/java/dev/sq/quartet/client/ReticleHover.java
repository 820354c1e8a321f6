package dev.sq.quartet.client;

/** Re-times the magic menu reticle's hover value. */
public final class ReticleHover {
    private ReticleHover() {}

    /**
     * Clamped smoothstep 3t² − 2t³ of the hover value (0..1): eases in and out instead of a
     * linear ramp.
     */
    public static float smooth(float hover) {
        return QuadState.smooth(hover);
    }
}
