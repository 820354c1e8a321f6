/*
 * Renders the level once per non-null QuadState view into the offscreen mirror and blits each
 * result into its window quadrant, then draws QuartetOverlay. Before each pass the full effect
 * list comes back, CinemaDirector prepares the quadrant, and effects are narrowed to that
 * quadrant's own unless it previews live. The fx camera state is then snapshotted. The finally
 * block clears the quad-pass flags, restores effects and the main target, and resets the viewport
 * even if a pass throws.
 */
package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.shootingstardemo.client.fx.SpellFx;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.GameRendererInvoker;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

public final class QuadScreen {
    private QuadScreen() {
    }

    public static void renderAll(class_757 gameRenderer, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        class_1041 window = mc.method_22683();

        int winW = window.method_4489();
        int winH = window.method_4506();
        // Skips the whole pass before any shared state is touched.
        if (winW <= 0 || winH <= 0) return;

        QuadState.updateViews();
        MirrorTarget mirror = MirrorTarget.INSTANCE;
        mirror.ensure(winW, winH);
        // unless a quadrant shows a live preview, only its own effect stays active while it renders.
        FxFilter.begin();
        QuadState.inQuadPass = true;
        // Must follow ensure, which allocates the mirror whose ids engage copies.
        mirror.engage(mc.method_1522());
        try {
            for (int q = 0; q < 4; q++) {
                QuadState.View viewer = QuadState.VIEWS[q];
                if (viewer == null) continue;
                // The previous quadrant's only() cut the list down, so each pass starts again from
                // the full snapshot.
                FxFilter.restore();
                SpellFx fx = CinemaDirector.liveFx(q);
                CinemaDirector.prepare(q, fx);
                if (!CinemaDirector.livePreview(q)) FxFilter.only(fx);
                QuadState.current = viewer;
                QuadState.currentIndex = q;
                mirror.bindOffscreen();
                mirror.clearOffscreen();
                ((GameRendererInvoker) gameRenderer).starQuartet$renderLevel(tickCounter);
                mirror.presentQuadrant(q, winW, winH);
                // Snapshot this quadrant's fx camera state while it is still current.
                FxCameras.captureQuadrant(q);
            }
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] quad render failed", t);
        } finally {
            QuadState.current = null;
            QuadState.currentIndex = -1;
            QuadState.inQuadPass = false;
            FxFilter.end();
            mirror.disengage(mc.method_1522());
            CinemaDirector.settle();
            // restore the full-window viewport and disable scissor.
            RenderSystem.viewport(0, 0, winW, winH);
            RenderSystem.disableScissor();
        }

        QuartetOverlay.render(mc, tickCounter.method_60637(true));
    }
}
