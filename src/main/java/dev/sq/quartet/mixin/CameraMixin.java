package dev.sq.quartet.mixin;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses the camera from {@link QuadState#current} at the end of the camera
 * update; no-op when there is no current view, and left alone while the
 * cinema director is filming the current view (outside of the exit stages).
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow private boolean field_18719;

    @Shadow protected abstract void method_19322(class_243 pos);

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    /**
     * TAIL, so this pose overwrites whatever the stock update computed.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void starQuartet$quadCamera(class_1922 area, class_1297 focused, boolean thirdPersonView,
                                        boolean inverseView, float tickProgress, CallbackInfo ci) {
        QuadState.View v = QuadState.current;
        if (v == null) return;
        // During any exit stage the pose is always applied; otherwise only when the director isn't
        // filming the current view index.
        if (QuadState.exitStage != 0 || !CinemaDirector.filming(QuadState.currentIndex, tickProgress)) {
            field_18719 = true;
            method_19325(v.yaw(), v.pitch());
            method_19322(v.pos());
        }
    }
}
