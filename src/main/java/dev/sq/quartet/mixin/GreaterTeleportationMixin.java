/*
 * A static head inject on Greater Teleportation's lift returns null before any stock code runs
 * whenever QuartetCast reports the lift suppressed; otherwise the stock lift proceeds untouched.
 * With require = 0, a build without lift simply leaves this inject unapplied.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.spell.GreaterTeleportation;

import dev.sq.quartet.QuartetCast;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Skips Greater Teleportation's lift (returns {@code null}) while
 * {@link QuartetCast#liftSuppressed()} says so.
 */
@Mixin(GreaterTeleportation.class)
public abstract class GreaterTeleportationMixin {

    @Inject(method = "lift", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$noQuartetEvac(class_3222 player, class_243 origin,
                                                  double fx, double fz, int column,
                                                  CallbackInfoReturnable<class_243> cir) {
        // The player, origin, offsets and column are ignored; only QuartetCast's state decides.
        if (QuartetCast.liftSuppressed()) cir.setReturnValue(null);
    }
}
