package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.magic.Skill;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Row pitch and tail of the menu renderer: rows whose skill has a
 * {@code power()} (a slider) get the larger values.
 */
@Mixin(targets = "cyou/rimuru/shootingstardemo/client/magic/WhiteSpaceRenderer")
abstract class QuartetMenuLayoutMixin {

    /** 33 plain -> 80 with a slider. */
    @Inject(method = "pitch", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$pitch(Skill panel, CallbackInfoReturnable<Integer> cir) {
        // The stock result is overwritten for every row, not just ours; a null panel gets the
        // plain value.
        cir.setReturnValue(panel == null || panel.power() == null ? 33 : 80);
    }

    /** 0 plain -> 46 with a slider. */
    @Inject(method = "tail", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$tail(Skill panel, CallbackInfoReturnable<Float> cir) {
        // Same power() test as pitch, so a row's pitch and tail always agree.
        cir.setReturnValue(panel == null || panel.power() == null ? 0f : 46f);
    }
}
