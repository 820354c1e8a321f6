// Stand-in for Minecraft 1.21 (intermediary name), DrawContext: records fills and texts with their final rectangles, colours and clips, and draws the fills.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

import stubs.host.Display;
import stubs.host.FrameRecord;

public class class_332 {
    private final class_1041 window;
    private final class_4587 matrices = new class_4587();
    /** Clip rectangles {x1, y1, x2, y2} in GUI units, innermost on top. */
    private final ArrayDeque<float[]> scissors = new ArrayDeque<>();

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.window = client.method_22683();
    }

    public int method_51421() { return window.method_4486(); }

    public int method_51443() { return window.method_4502(); }

    public class_4587 method_51448() { return matrices; }

    /** Fills the rectangle with an ARGB colour, alpha blended. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        float[] r = transform(x1, y1, x2, y2);
        FrameRecord.add("fill [" + num(r[0]) + "," + num(r[1]) + " -> " + num(r[2]) + "," + num(r[3]) + "] " + hex(color) + " " + clipText());
        draw(r, color, false);
    }

    /** Draws a line of text (the stand-in font has no glyphs: a thin bar under it); returns the x after it. */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        int width = renderer.method_1727(text);
        Matrix4f m = matrices.peek();
        Vector3f at = m.transformPosition(new Vector3f(x, y, 0f));
        float scale = (float) Math.sqrt(m.m00() * m.m00() + m.m01() * m.m01());
        FrameRecord.add(String.format(Locale.ROOT, "text \"%s\" at (%.1f,%.1f) scale %.2f %s %s", text, at.x, at.y, scale, hex(color), clipText()));
        // Like the game, a colour without alpha bits is drawn opaque.
        draw(transform(x, y + 8, x + width, y + 9), (color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true);
        return x + width;
    }

    /** Pushes a clip rectangle (GUI units, through the current pose), intersected with the enclosing one. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        float[] r = transform(x1, y1, x2, y2);
        float[] outer = scissors.peek();
        if (outer != null) {
            r[0] = Math.max(r[0], outer[0]);
            r[1] = Math.max(r[1], outer[1]);
            r[2] = Math.max(r[0], Math.min(r[2], outer[2]));
            r[3] = Math.max(r[1], Math.min(r[3], outer[3]));
        }
        scissors.push(r);
    }

    public void method_44380() { scissors.pop(); }

    /** Nothing is batched: fills are drawn as they come. */
    public void method_51452() { }

    /** The rectangle's corners through the current pose, as {minX, minY, maxX, maxY}. */
    private float[] transform(float x1, float y1, float x2, float y2) {
        Matrix4f m = matrices.peek();
        Vector3f a = m.transformPosition(new Vector3f(x1, y1, 0f));
        Vector3f b = m.transformPosition(new Vector3f(x2, y2, 0f));
        return new float[] {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)};
    }

    /** Draws a rectangle (GUI units) into the bound framebuffer (origin top-left), clipped by the active clip; GL state is left as found. */
    private void draw(float[] r, int argb, boolean bar) {
        if (Display.handle() == 0) return; // no window, no GL: the record is all there is
        int width = window.method_4489(), height = window.method_4506();
        float scale = (float) window.method_4495();
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_SCISSOR_BIT
                | GL11.GL_VIEWPORT_BIT | GL11.GL_TRANSFORM_BIT | GL11.GL_CURRENT_BIT);
        GL11.glViewport(0, 0, width, height);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        float[] clip = scissors.peek();
        if (clip != null) {
            int x1 = Math.round(clip[0] * scale), y1 = Math.round(clip[1] * scale);
            int x2 = Math.round(clip[2] * scale), y2 = Math.round(clip[3] * scale);
            GL11.glEnable(GL11.GL_SCISSOR_TEST);
            GL11.glScissor(x1, height - y2, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        } else {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
        }
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        GL11.glOrtho(0, width, height, 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();

        float x1 = r[0] * scale, y1 = r[1] * scale, x2 = r[2] * scale, y2 = r[3] * scale;
        if (bar) y2 = Math.max(y2, y1 + 1f); // a text's bar stays at least a pixel thick at small scales
        GL11.glColor4f((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x1, y2);
        GL11.glVertex2f(x2, y2);
        GL11.glVertex2f(x2, y1);
        GL11.glEnd();

        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glPopMatrix();
        GL11.glPopAttrib();
    }

    private String clipText() {
        float[] c = scissors.peek();
        return c == null ? "clip none" : "clip[" + num(c[0]) + "," + num(c[1]) + " -> " + num(c[2]) + "," + num(c[3]) + "]";
    }

    /** The colour as passed: eight hex digits, or six when it has no alpha bits. */
    private static String hex(int color) {
        return (color >>> 24) == 0 ? String.format("#%06x", color) : String.format("#%08x", color);
    }

    /** Whole numbers without decimals, others with up to two. */
    private static String num(float v) {
        if (v == Math.rint(v)) return Integer.toString(Math.round(v));
        String s = String.format(Locale.ROOT, "%.2f", v);
        return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }
}
