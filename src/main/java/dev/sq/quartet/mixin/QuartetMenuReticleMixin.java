package dev.sq.quartet.mixin;

import dev.sq.quartet.client.ReticleHover;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Re-times the magic menu's reticle hover value.
 *
 * <p>The menu draws its reticle with a hover value each frame; this passes that value through
 * {@link ReticleHover#smooth(float)} before the reticle is drawn.</p>
 */
@Mixin(targets = "cyou.rimuru.shootingstardemo.client.magic.WhiteSpaceRenderer")
abstract class QuartetMenuReticleMixin {

    @ModifyArg(method = "drawReticle",
            at = @At(value = "INVOKE", target = "reticle"),
            index = 4)
    private static float starQuartet$reticleHover(float hover) {
        return ReticleHover.smooth(hover);
    }
}
