package dev.sq.quartet.fabric.mixin;

import dev.sq.quartet.client.QuartetClient;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Vanilla's social-interactions key shares P with the quartet key: while
 * {@link QuartetClient#shouldStealSocialKey} says so, its presses are the quartet's and the
 * social screen does not open.
 */
@Mixin(class_310.class)
public abstract class SocialKeyMixin {

    @Inject(method = "method_1508", at = @At("HEAD"))
    private void starQuartet$stealSocialKey(CallbackInfo ci) {
        class_310 client = (class_310) (Object) this;
        while (QuartetClient.shouldStealSocialKey(client) && client.field_1690.field_26845.method_1436()) {
            QuartetClient.onQuartetKey(client);
        }
    }
}
