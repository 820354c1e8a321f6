// Stand-in for Minecraft 1.21's RenderSystem: thin OpenGL calls plus JOML matrices.
package com.mojang.blaze3d.systems;

import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    private static Matrix4f projection = new Matrix4f();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    private RenderSystem() {}

    public static Matrix4f getProjectionMatrix() { return projection; }

    /** Keeps a copy: a matrix handed out earlier stays as it was. */
    public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorter) { projection = new Matrix4f(matrix); }

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }

    /** Nothing to upload: the stand-in draws without shaders. */
    public static void applyModelViewMatrix() { }

    public static void disableDepthTest() { GL11.glDisable(GL11.GL_DEPTH_TEST); }

    public static void enableDepthTest() { GL11.glEnable(GL11.GL_DEPTH_TEST); }

    public static void depthMask(boolean mask) { GL11.glDepthMask(mask); }

    public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }

    public static void defaultBlendFunc() { GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA); }

    public static void viewport(int x, int y, int width, int height) { GL11.glViewport(x, y, width, height); }

    public static void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }

    public static void clear(int mask, boolean mac) { GL11.glClear(mask); }
}
