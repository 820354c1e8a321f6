// Stand-in for the base mod Shooting Star Demo, its camera hook: the current cutscene films through the camera.
package cyou.rimuru.shootingstardemo.mixin;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Priority below the default, so add-ons that pose the camera at the same point run after it. */
@Mixin(value = class_4184.class, priority = 900)
abstract class CutsceneCameraMixin {
    @Shadow protected abstract void method_19322(class_243 pos);

    @Shadow protected abstract void method_19325(float yaw, float pitch);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void shootingstardemo$film(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView,
                                       float partial, CallbackInfo ci) {
        float[] shot = CutsceneDirector.shot(partial);
        if (shot == null) return;
        method_19325(shot[3], shot[4]);
        method_19322(new class_243(shot[0], shot[1], shot[2]));
    }
}
