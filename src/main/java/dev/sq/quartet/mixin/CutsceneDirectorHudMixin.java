package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;

import dev.sq.quartet.client.DemoHudGate;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Silence Shooting Star Demo's own cutscene director HUD while the Quartet's
 * {@link DemoHudGate} is up.
 *
 * <p>{@code require = 0} so a Shooting Star build without {@code renderHud}
 * is a harmless no-op.</p>
 */
@Mixin(CutsceneDirector.class)
public abstract class CutsceneDirectorHudMixin {

    /**
     * Cancelling at HEAD skips the whole renderHud body for that frame.
     */
    @Inject(method = "renderHud", at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$silence(class_332 graphics, float delta, CallbackInfo ci) {
        // Checked every call, so the HUD returns as soon as block() turns false.
        if (DemoHudGate.block()) ci.cancel();
    }
}
