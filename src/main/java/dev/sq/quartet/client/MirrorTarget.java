package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.RenderTargetAccessor;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_6367;

import org.lwjgl.opengl.GL30;

/**
 * Offscreen mirror of the main render target used during the quad pass.
 *
 * Swapping the main target's frame buffer id and its colour / depth texture ids for the duration of the pass
 * makes level rendering land on the mirror instead. The mirror is a GPU framebuffer with colour + depth
 * attachments;
 * {@link #presentQuadrant(int, int, int)} copies it into one quadrant of the saved framebuffer.
 */
public final class MirrorTarget {
    public static final MirrorTarget INSTANCE = new MirrorTarget();

    private class_276 mirror;

    /**
     * The value -1 means nothing has been saved yet. These are only meaningful while engaged is
     * true.
     */
    private int savedFrameBufferId = -1;
    private int savedColorTextureId = -1;
    private int savedDepthTextureId = -1;
    private boolean engaged;

    private int width = -1, height = -1;
    private boolean logged;

    private MirrorTarget() {
    }

    /** Allocate or resize the mirror. */
    public void ensure(int fullWidth, int fullHeight) {
        // Sizes of zero or less are ignored, so an existing mirror keeps its old size.
        if (fullWidth <= 0 || fullHeight <= 0) return;
        if (mirror == null) {
            mirror = new class_6367(fullWidth, fullHeight, true, false);
            width = fullWidth;
            height = fullHeight;
        } else if (width != fullWidth || height != fullHeight) {
            mirror.method_1234(fullWidth, fullHeight, class_310.field_1703);
            width = fullWidth;
            height = fullHeight;
        }
    }

    /**
     * Redirect the main target's frame buffer id and texture ids to the mirror so subsequent writes
     * land there.
     */
    public void engage(class_276 main) {
        // The ids must be read before they are overwritten below. ensure() must already have
        // created the mirror. Each engage should be paired with a disengage, because a second
        // engage would save the mirror's own ids.
        savedFrameBufferId = main.field_1476;
        savedColorTextureId = main.method_30277();
        savedDepthTextureId = main.method_30278();

        main.field_1476 = mirror.field_1476;
        ((RenderTargetAccessor) main).starQuartet$setColorTextureId(mirror.method_30277());
        ((RenderTargetAccessor) main).starQuartet$setDepthTextureId(mirror.method_30278());
        engaged = true;

        if (!logged) {
            logged = true;
            StarQuartet.LOGGER.info(
                    "[Star Quartet] mirror engaged: fbo {} -> {}, colour {} -> {}, depth {} -> {} ({}x{})",
                    savedFrameBufferId, mirror.field_1476,
                    savedColorTextureId, mirror.method_30277(),
                    savedDepthTextureId, mirror.method_30278(),
                    width, height);
        }
    }

    /** Restore the main target's frame buffer id and texture ids. Idempotent. */
    public void disengage(class_276 main) {
        if (!engaged) return;
        engaged = false;
        main.field_1476 = savedFrameBufferId;
        ((RenderTargetAccessor) main).starQuartet$setColorTextureId(savedColorTextureId);
        ((RenderTargetAccessor) main).starQuartet$setDepthTextureId(savedDepthTextureId);
        // Rebinds the main framebuffer so later drawing lands on the window target again.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFrameBufferId);
    }

    /** Bind the mirror framebuffer and set viewport to full target. */
    public void bindOffscreen() {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, mirror.field_1476);
        RenderSystem.viewport(0, 0, width, height);
        RenderSystem.disableScissor();
    }

    /** Clear colour and depth of the bound framebuffer. */
    public void clearOffscreen() {
        RenderSystem.clear(
                GL30.GL_COLOR_BUFFER_BIT | GL30.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
    }

    /**
     * Quadrant q: 0 = top-left, 1 = top-right, 2 = bottom-left, 3 = bottom-right.
     * q's view lands in screen row {@code q / 2}, column {@code q % 2}.
     */
    public void presentQuadrant(int q, int winW, int winH) {
        int halfW = winW / 2;
        int halfH = winH / 2;
        // GL's origin is at the bottom-left, so row 0 (top) gets the upper y range. Example with
        // 1921x1081: halfW=960, halfH=540, q=3 covers x 960..1921 and y 0..541. The right column
        // and bottom row take the odd pixel.
        int dstX0 = (q % 2) * halfW;
        int dstX1 = (q % 2) == 0 ? halfW : winW;
        int dstY0 = (q / 2) == 0 ? winH - halfH : 0;
        int dstY1 = (q / 2) == 0 ? winH : winH - halfH;

        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mirror.field_1476);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, savedFrameBufferId);
        // The whole mirror is scaled down into one quadrant, using linear filtering for colour
        // only. The main target's depth is not written.
        GL30.glBlitFramebuffer(
                0, 0, winW, winH,
                dstX0, dstY0, dstX1, dstY1,
                GL30.GL_COLOR_BUFFER_BIT, GL30.GL_LINEAR);
        // leave the mirror bound for the next pass.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, mirror.field_1476);
    }
}
