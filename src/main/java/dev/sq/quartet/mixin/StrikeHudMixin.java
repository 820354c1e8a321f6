package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.fx.GungnirFx;
import cyou.rimuru.shootingstardemo.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.client.fx.StarFx;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Drops each strike's HUD callout by {@link StrikeHudStack#offset} so live strikes stack
 * instead of overlapping.
 */
@Mixin({StarFx.class, GungnirFx.class, SevenStarsFx.class})
abstract class StrikeHudMixin {

    @ModifyArg(method = "renderHud", at = @At(value = "INVOKE", target = "method_51433"), index = 3)
    private int starQuartet$stack(int y) {
        return y + StrikeHudStack.offset(this);
    }
}
