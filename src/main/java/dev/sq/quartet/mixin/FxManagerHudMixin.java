package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.fx.FxManager;

import dev.sq.quartet.client.DemoHudGate;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Silence Shooting Star Demo's own film HUD while the Quartet's
 * {@link DemoHudGate} is up.
 *
 * <p>The method names are resolved with {@code require = 0}: if a Shooting
 * Star build lacks a renderer, that inject simply does not apply.</p>
 */
@Mixin(FxManager.class)
public abstract class FxManagerHudMixin {

    /**
     * Each renderer is gated independently; one missing name does not affect the other inject.
     */
    @Inject(method = "renderFilmHud", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$silenceFilmHud(class_332 graphics, float delta, CallbackInfo ci) {
        if (DemoHudGate.block()) ci.cancel();
    }

    /**
     * Same gate as the film HUD, so both go silent and come back together.
     */
    @Inject(method = "renderHud", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$silenceHud(class_332 graphics, float delta, CallbackInfo ci) {
        if (DemoHudGate.block()) ci.cancel();
    }
}
