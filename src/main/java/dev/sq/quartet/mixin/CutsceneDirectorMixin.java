/*
 * Two static HEAD injections into the cutscene director's weight and time lookups each let
 * CinemaDirector answer before the stock body runs. Because of require = 0, a build whose director
 * lacks either method skips that inject instead of failing.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.client.cinematic.Subject;

import dev.sq.quartet.client.CinemaDirector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Cinematic seam: asks {@link CinemaDirector} first for a subject's weight
 * and time; a {@code null} answer leaves the stock value in place.
 */
@Mixin(CutsceneDirector.class)
public abstract class CutsceneDirectorMixin {

    @Inject(method = "weight", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$weight(Subject who, CallbackInfoReturnable<Float> cir) {
        Float w = CinemaDirector.quartetWeight(who);
        // A set return value ends the call at once, so the stock weight body never runs for this
        // subject.
        if (w != null) cir.setReturnValue(w);
    }

    @Inject(method = "time", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$time(Subject who, float tickDelta, CallbackInfoReturnable<Float> cir) {
        // The caller's tickDelta is passed through unchanged.
        Float t = CinemaDirector.quartetTime(who, tickDelta);
        if (t != null) cir.setReturnValue(t);
    }
}
