package dev.sq.quartet.fabric.mixin;

import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;

import net.minecraft.class_1268;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes attack and use clicks to the quartet controls when they claim them, and blocks held
 * attacks while the quad view is active.
 */
@Mixin(class_310.class)
public abstract class QuartetInputMixin {

    /**
     * A claimed attack returns false at the head, so the original method body never runs.
     */
    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void starQuartet$attack(CallbackInfoReturnable<Boolean> cir) {
        if (QuartetClient.onAttack()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void starQuartet$use(CallbackInfo ci) {
        // A claimed use click cancels the original method but still swings the main hand.
        if (QuartetClient.onUse()) {
            // Swing the main hand as visual feedback for the consumed click.
            class_310 client = (class_310) (Object) this;
            // The player can be null; the swing is skipped then.
            if (client.field_1724 != null) {
                client.field_1724.method_6104(class_1268.field_5808);
            }
            ci.cancel();
        }
    }

    /**
     * While the quad view is active, every held-attack call is cancelled, whatever the pressed
     * value.
     */
    @Inject(method = "method_1590", at = @At("HEAD"), cancellable = true)
    private void starQuartet$holdAttack(boolean pressed, CallbackInfo ci) {
        if (QuadState.active) {
            ci.cancel();
        }
    }
}
