// Stand-in for Minecraft 1.21's RenderSystem: thin OpenGL calls plus JOML matrices. TODO(host).
package com.mojang.blaze3d.systems;

import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public final class RenderSystem {
    private static Matrix4f projection = new Matrix4f();
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);

    private RenderSystem() {}

    public static Matrix4f getProjectionMatrix() { return projection; }

    public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorter) { projection = new Matrix4f(matrix); }

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }

    public static void applyModelViewMatrix() { }

    public static void disableDepthTest() { }

    public static void enableDepthTest() { }

    public static void depthMask(boolean mask) { }

    public static void enableBlend() { }

    public static void defaultBlendFunc() { }

    public static void viewport(int x, int y, int width, int height) { }

    public static void disableScissor() { }

    public static void clear(int mask, boolean mac) { }
}
