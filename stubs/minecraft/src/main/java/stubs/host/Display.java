// Part of the stand-in host game (not Minecraft): the GLFW window with its OpenGL context, one frame of the game's render, screenshots.
package stubs.host;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_6367;
import net.minecraft.class_757;
import net.minecraft.class_8251;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public final class Display {
    /** Window pixels per GUI unit. */
    public static final int GUI_SCALE = 2;

    private static long handle;
    private static class_1041 window;
    private static class_6367 mainTarget;
    private static ByteBuffer pixels;

    private Display() {}

    /** Creates the visible window and its GL context (current on the calling thread), the window object and the main render target. Once per JVM. */
    public static void open(int width, int height) {
        if (handle != 0) throw new IllegalStateException("the display is already open");
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (no X display?)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft 1.21 (stand-in)", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not create a " + width + "x" + height + " window");
        GLFW.glfwMakeContextCurrent(handle);
        GLFW.glfwSwapInterval(0);
        GL.createCapabilities();

        int[] w = new int[1], h = new int[1];
        GLFW.glfwGetFramebufferSize(handle, w, h);
        window = new class_1041(w[0], h[0], GUI_SCALE);
        mainTarget = new class_6367(w[0], h[0], true, class_310.field_1703);
        pixels = BufferUtils.createByteBuffer(w[0] * h[0] * 4);
        GL11.glViewport(0, 0, w[0], h[0]);
    }

    public static class_1041 window() { return window; }

    public static class_6367 mainTarget() { return mainTarget; }

    /** The GLFW window handle, 0 until open. */
    public static long handle() { return handle; }

    /**
     * One frame as the game renders it: the level into the main target (when there is a world and a camera entity),
     * the HUD over it, then the main target shown in the window.
     */
    public static void frame(class_310 mc, class_757 renderer, float tickDelta) {
        class_9779 ticks = ignoreFreeze -> tickDelta;
        int width = window.method_4489(), height = window.method_4506();

        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, mainTarget.field_1476);
        RenderSystem.viewport(0, 0, width, height);
        if (mc.field_1687 != null && mc.method_1560() != null) {
            renderer.method_3188(ticks);
        } else { // no level to show yet
            GL11.glClearColor(0f, 0f, 0f, 1f);
            RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
        }

        // The HUD: back on the main target, fresh depth, GUI projection (y down, GUI units).
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, mainTarget.field_1476);
        RenderSystem.viewport(0, 0, width, height);
        RenderSystem.disableScissor();
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
        RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0f, window.method_4486(), window.method_4502(), 0f, 1000f, 21000f),
                class_8251.field_43361);
        RenderSystem.getModelViewStack().translation(0f, 0f, -11000f);
        RenderSystem.applyModelViewMatrix();
        // As in the game, a hidden GUI (F1) skips the whole HUD, its callbacks included.
        if (!mc.field_1690.field_1842) {
            class_332 g = new class_332(mc, mc.method_22940().method_23000());
            HudRenderCallback.EVENT.invoker().onHudRender(g, ticks);
            g.method_51452();
        }

        present();
        GLFW.glfwSwapBuffers(handle);
        GLFW.glfwPollEvents();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, mainTarget.field_1476);
    }

    /** Copies the main target into the window's back buffer (framebuffer 0). */
    private static void present() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST); // the blit honours the scissor
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mainTarget.field_1476);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, 0);
        GL30.glBlitFramebuffer(0, 0, mainTarget.field_1480, mainTarget.field_1477, 0, 0, window.method_4489(), window.method_4506(),
                GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
    }

    /**
     * Writes what the window shows to a PNG file: the main target is presented again into the window's back
     * buffer (its front buffer cannot be read back under Xvfb) and framebuffer 0 is read.
     */
    public static void screenshot(Path png) throws IOException {
        int width = window.method_4489(), height = window.method_4506();
        int saved = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        present();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
        GL11.glReadBuffer(GL11.GL_BACK);
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        pixels.clear();
        GL11.glReadPixels(0, 0, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, saved);

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * width * 4; // GL rows run bottom-up
            for (int x = 0; x < width; x++) {
                int i = row + x * 4;
                image.setRGB(x, y, (pixels.get(i) & 0xFF) << 16 | (pixels.get(i + 1) & 0xFF) << 8 | (pixels.get(i + 2) & 0xFF));
            }
        }
        Path parent = png.toAbsolutePath().getParent();
        if (parent != null) Files.createDirectories(parent);
        ImageIO.write(image, "png", png.toFile());
    }
}
