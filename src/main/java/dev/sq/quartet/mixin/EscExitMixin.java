package dev.sq.quartet.mixin;

import dev.sq.quartet.client.QuadState;

import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * An ESC press becomes a hard exit while the quad view
 * is active. Only when no screen is open, so ESC keeps working for screens.
 */
@Mixin(class_309.class)
public abstract class EscExitMixin {
    @Shadow private class_310 field_1678;

    /**
     * The descriptor pins the overload taking a long and four ints; with require = 0, a missing
     * method just leaves ESC stock.
     */
    @Inject(method = "method_1466(JIIII)V", at = @At("HEAD"), cancellable = true,
            require = 0)
    private void starQuartet$escExits(long window, int key, int scancode, int action,
                                 int mods, CallbackInfo ci) {
        // Only GLFW_PRESS matches, so repeats and releases of ESC are ignored here.
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_ESCAPE
                && QuadState.active && field_1678 != null && field_1678.field_1755 == null) {
            QuadState.hardExit(field_1678);
            // Cancelled so the stock key handler doesn't also act on this press.
            ci.cancel();
        }
    }
}
