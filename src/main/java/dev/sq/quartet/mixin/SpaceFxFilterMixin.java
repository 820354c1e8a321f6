package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.render.PostFxRenderer;
import cyou.rimuru.shootingstardemo.client.render.PostPass;
import cyou.rimuru.shootingstardemo.client.render.ScreenFx;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import java.util.List;
import java.util.Set;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drop the stars' space-scene layers on any quad whose window shows a live preview.
 *
 * <p>While a quad pass renders a live preview, the space programs are filtered out of the post
 * passes; once the timeline has reached the starfield swap moment, the {@code stars_world}
 * pass is dropped as well.</p>
 */
@Mixin(PostFxRenderer.class)
public abstract class SpaceFxFilterMixin {

    private static final Set<String> SPACE_PROGRAMS =
            Set.of("star_space", "star_gun", "gungnir_space", "gungnir_mech", "stars_space");
    /** Timeline moment the galaxy scene swaps to its still, locked small-star starfield. */
    private static final float STARS_FALL_FROM = 274f;

    @Inject(method = "render", at = @At("HEAD"), require = 0)
    private void starQuartet$dropPreviewSpace(
            List<PostPass> passes, ScreenFx fx, Matrix4f projection,
            Matrix4f modelView, float partialTick, CallbackInfo callbackInfo) {
        if (!QuadState.inQuadPass || !CinemaDirector.livePreview(QuadState.currentIndex)) {
            return;
        }
        // Beyond the swap moment the still starfield pass is dropped too.
        float time = CinemaDirector.movieTime(2, 0f);
        boolean starsStill = !Float.isNaN(time) && time >= STARS_FALL_FROM;
        passes.removeIf(pass -> SPACE_PROGRAMS.contains(pass.program())
                || (starsStill && "stars_world".equals(pass.program())));
    }
}
