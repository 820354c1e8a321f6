package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.magic.Skill;

import dev.sq.quartet.menu.StarQuartetMenu;

import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Slots the Quartet entry into the magic menu's slider tuning panel.
 *
 * <p>The magic menu reads the slider parameters of the element card through
 * {@code WhiteSpace.skillOf} and {@code sliderHint}. The Quartet entry is not a real star skill, so
 * for its ids we hand back a pseudo skill and a hint from {@link StarQuartetMenu}.</p>
 */
@Mixin(WhiteSpace.class)
abstract class QuartetMenuSliderMixin {

    /** Quartet ids resolve to their pseudo skill instead of {@code null}. */
    @Inject(method = "skillOf", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$quartetSkill(String id,
            CallbackInfoReturnable<Skill> callbackInfoReturnable) {
        if (callbackInfoReturnable.getReturnValue() != null) {
            return;
        }
        Skill quartet = StarQuartetMenu.pseudoSkill(id);
        if (quartet != null) {
            callbackInfoReturnable.setReturnValue(quartet);
        }
    }

    /** Quartet ids get the quartet's slider hint in place of the original one. */
    @Inject(method = "sliderHint", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$quartetHint(String id,
            CallbackInfoReturnable<class_2561> callbackInfoReturnable) {
        class_2561 hint = StarQuartetMenu.sliderHint(id);
        if (hint != null) {
            callbackInfoReturnable.setReturnValue(hint);
        }
    }
}
