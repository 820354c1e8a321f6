package dev.sq.quartet.client;

import net.minecraft.class_3532;

/** Re-times the magic menu reticle's hover value. */
public final class ReticleHover {
    private ReticleHover() {}

    /**
     * Clamped smoothstep 3t² − 2t³ of the hover value (0..1): eases in and out instead of a
     * linear ramp.
     */
    public static float smooth(float hover) {
        float t = class_3532.method_15363(hover, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }
}
