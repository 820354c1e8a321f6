package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.client.fx.FxManager;

import dev.sq.quartet.StarQuartet;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/**
 * Renders the quad split over the HUD: the divider lines, a frame and label for each occupied
 * quadrant, the control hint, and each strike's demo HUD effects clipped and scaled into its own
 * quadrant.
 */
public final class QuartetOverlay {

    private QuartetOverlay() {}

    /**
     * Draws nothing unless the quad view is active. Every state change made below is undone in the
     * outer finally, even when drawing throws.
     */
    public static void render(class_310 client, float tickDelta) {
        if (!QuadState.active) {
            return;
        }
        // Keep the current projection so it can be restored after the overlay pass.
        Matrix4f savedProj = new Matrix4f(RenderSystem.getProjectionMatrix());

        // The push must stay before the try, because the finally always pops once.
        Matrix4fStack mv = RenderSystem.getModelViewStack();
        mv.pushMatrix();
        try {
            float sw = client.method_22683().method_4486();
            float sh = client.method_22683().method_4502();
            // Screen-unit ortho with y growing down. Near 1000 and far 21000 together with the
            // -11000 translation put z=0 content at view depth -11000, midway between -1000 and
            // -21000.
            RenderSystem.setProjectionMatrix(
                    new Matrix4f().setOrtho(0f, sw, sh, 0f, 1000f, 21000f),
                    class_8251.field_43361);
            mv.identity();
            mv.translation(0f, 0f, -11000f);
            RenderSystem.applyModelViewMatrix();
            // Depth test and depth writes are off so the overlay lands over the world. Both are
            // switched back on in the finally.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            class_332 graphics = new class_332(
                    client, client.method_22940().method_23000());
            try {
                drawFrames(graphics, client);
                drawQuadrantHuds(graphics, client, tickDelta);
            } finally {
                // Submitting the batched text here, before the outer finally restores the
                // matrices, keeps it drawn with the overlay projection.
                graphics.method_51452(); // text is batched; submit before state is restored
            }
        } catch (Throwable t) {
            // A HUD fault is logged instead of unwinding into the game's render call.
            StarQuartet.LOGGER.error("[Star Quartet] overlay pass failed", t);
        } finally {
            mv.popMatrix();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(savedProj, class_8251.field_43360);
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
        }
    }

    private static void drawFrames(class_332 graphics, class_310 client) {
        int gw = graphics.method_51421();
        int gh = graphics.method_51443();
        // Quadrant i sits at column i % 2 and row i / 2, so i = 3 starts at (mx, my), bottom
        // right.
        int mx = gw / 2;
        int my = gh / 2;

        // Divider lines between the quadrants.
        int shadow = 0xC0000000;
        // Each divider is a 2 px bar centred on the midline.
        graphics.method_25294(mx - 1, 0, mx + 1, gh, shadow);
        graphics.method_25294(0, my - 1, gw, my + 1, shadow);

        for (int i = 0; i < 4; i++) {
            QuadState.View view = QuadState.VIEWS[i];
            if (view == null) {
                continue; // open seat — nothing to frame
            }
            int x = (i % 2) * mx;
            int y = (i / 2) * my;
            // Four 1 px edges, then an 8x8 accent square. The accent is ORed with full alpha so a
            // plain RGB accent draws opaque.
            graphics.method_25294(x, y, x + mx, y + 1, shadow);
            graphics.method_25294(x, y + my - 1, x + mx, y + my, shadow);
            graphics.method_25294(x, y, x + 1, y + my, shadow);
            graphics.method_25294(x + mx - 1, y, x + mx, y + my, shadow);
            graphics.method_25294(x + 6, y + 6, x + 14, y + 14, 0xFF000000 | view.accent());
            // Quadrant label at half scale next to the accent square.
            class_4587 pose = graphics.method_51448();
            pose.method_22903();
            pose.method_46416(x + 18, y + 7, 0f);
            pose.method_22905(0.5f, 0.5f, 1f);
            graphics.method_51433(client.field_1772, view.label(), 0, 0,
                    view.accent(), true);
            pose.method_22909();
        }

        // The + binds inside the false branch only, so once fired the hint is just the exit text.
        String hint = QuadState.fired ? "P = exit  /  auto-closes when the show ends"
                : (QuadState.aimed ? "AIM MODE" : "AUTO RING")
                + "   \u00b7   LEFT-CLICK = switch   \u00b7   RIGHT-CLICK = fire   \u00b7   P = exit";
        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        // Width is scaled by 0.25 to match the draw scale, which puts the hint's right edge 10 px
        // from the screen edge.
        pose.method_46416(gw - 10 - client.field_1772.method_1727(hint) * 0.25f, gh - 12, 0f);
        pose.method_22905(0.25f, 0.25f, 1f);
        graphics.method_51433(client.field_1772, hint, 0, 0,
                0xE0FFFFFF, true);
        pose.method_22909();
    }

    private static void drawQuadrantHuds(class_332 graphics, class_310 client, float tickDelta) {
        int mx = graphics.method_51421() / 2;
        int my = graphics.method_51443() / 2;
        // Paired with exit and end in the outer finally, in reverse order.
        FxCameras.begin();
        DemoHudGate.enter();
        try {
            for (int i = 0; i < 4; i++) {
                if (QuadState.VIEWS[i] == null) {
                    continue;
                }
                int x = (i % 2) * mx;
                int y = (i / 2) * my;
                // Clip to this strike's quadrant and draw its HUD at half scale inside it.
                graphics.method_44379(x, y, x + mx, y + my);
                graphics.method_51448().method_22903();
                graphics.method_51448().method_46416(x, y, 0f);
                graphics.method_51448().method_22905(0.5f, 0.5f, 1f);
                FxCameras.use(i);
                // Only this quadrant's live effects are drawn.
                FxFilter.begin();
                try {
                    FxFilter.only(CinemaDirector.liveFx(i));
                    // The film HUD is skipped while this quadrant's scene weight is at or below
                    // 0.001.
                    if (CinemaDirector.sceneWeight(i) > 0.001f) {
                        FxManager.renderFilmHud(graphics, tickDelta);
                    }
                    // Cutscene HUD and this cast's chapter title.
                    CinemaDirector.enterHudMode(i);
                    CutsceneDirector.renderHud(graphics, tickDelta);
                    DemoCastTitles.withOnly(CinemaDirector.SKILLS[i], () ->
                            CastTitles.render(graphics, tickDelta));
                } finally {
                    // Teardown runs in reverse of setup.
                    CinemaDirector.exitHudMode();
                    FxFilter.end();
                    graphics.method_51448().method_22909();
                    graphics.method_44380();
                }
            }
        } finally {
            // Always release the HUD gate and camera override, even when a quadrant fails.
            DemoHudGate.exit();
            FxCameras.end();
        }
    }
}
