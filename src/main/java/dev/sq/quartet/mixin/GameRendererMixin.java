package dev.sq.quartet.mixin;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadScreen;
import dev.sq.quartet.client.QuadState;

import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Split-screen spine: while {@link QuadState#active} is set, the single
 * world render is replaced by {@link QuadScreen}'s passes; {@code inQuadPass}
 * lets those passes re-enter here with the normal flow intact.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Inject(method = "method_3188", at = @At("HEAD"), cancellable = true)
    private void starQuartet$fourViews(class_9779 ticks, CallbackInfo ci) {
        // QuadScreen's passes call back into this method; without the inQuadPass check each pass
        // would recurse into renderAll.
        if (!QuadState.active || QuadState.inQuadPass) return;
        ci.cancel();
        // Cast through Object because the mixin class is not a subtype of the target at compile
        // time.
        QuadScreen.renderAll((class_757) (Object) this, ticks);
    }

    /**
     * The current view's fov replaces the computed one, unless the cinema
     * director is filming the view outside of the exit stages.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void starQuartet$quadFov(class_4184 camera, float tick, boolean useFovSetting,
                                CallbackInfoReturnable<Double> cir) {
        QuadState.View v = QuadState.current;
        // When useFovSetting is false, the computed value is kept.
        if (v != null && useFovSetting
                && (QuadState.exitStage > 0 || !CinemaDirector.filming(QuadState.currentIndex, tick))) {
            cir.setReturnValue((double) v.fov());
        }
    }

    /**
     * Also applies inside quad passes, so no view draws the hand.
     */
    @Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
    private void starQuartet$hideHand(class_4184 camera, float tick, Matrix4f projection,
                                 CallbackInfo ci) {
        // No hand rendering while the quad view is active.
        if (QuadState.active) ci.cancel();
    }
}
