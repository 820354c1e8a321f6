// Stand-in for Minecraft 1.21 (intermediary name), GameRenderer: the level render (camera, fov, projection, a sky-like clear, the world render events, the hand).
package net.minecraft;

import java.util.Locale;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

import stubs.host.FrameRecord;

public class class_757 {
    private final class_4184 camera = new class_4184();
    private final int[] viewport = new int[4];

    public class_4184 method_19418() { return camera; }

    /** Renders the level into the bound framebuffer, from the camera at the focused entity. */
    public void method_3188(class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        float tickDelta = tickCounter.method_60637(true);
        camera.method_19321(mc.field_1687, mc.method_1560(), false, false, tickDelta);
        double fov = method_3196(camera, tickDelta, true);

        GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
        float aspect = viewport[3] > 0 ? (float) viewport[2] / viewport[3] : 1f;
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fov), aspect, 0.05f, 1000f);
        class_243 pos = camera.method_19326();
        Matrix4f view = new Matrix4f()
                .rotateX((float) Math.toRadians(camera.method_19329()))
                .rotateY((float) Math.toRadians(camera.method_19330() + 180f))
                .translate((float) -pos.field_1352, (float) -pos.field_1351, (float) -pos.field_1350);
        RenderSystem.setProjectionMatrix(projection, class_8251.field_43360);
        RenderSystem.getModelViewStack().identity();
        RenderSystem.applyModelViewMatrix();

        int clear = clearColor(pos, camera.method_19330(), camera.method_19329());
        GL11.glClearColor((clear >> 16 & 0xFF) / 255f, (clear >> 8 & 0xFF) / 255f, (clear & 0xFF) / 255f, 1f);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, class_310.field_1703);
        FrameRecord.add(String.format(Locale.ROOT, "level pass: camera %s yaw=%.1f pitch=%.1f fov=%.1f clear=#%06x",
                pos, camera.method_19330(), camera.method_19329(), fov, clear));

        WorldRenderEvents.LAST.invoker().onLast(new Context(camera, projection, view, tickCounter));
        method_3172(camera, tickDelta, projection);
    }

    /** The field of view in degrees: the options' fov. */
    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        return class_310.method_1551().field_1690.method_41808().method_41753();
    }

    /** The hand: the stand-in only records that it was drawn. */
    void method_3172(class_4184 camera, float tickDelta, Matrix4f projection) {
        FrameRecord.add("hand drawn");
    }

    /**
     * A sky-like colour that is a pure function of the pose: the hue turns with the yaw, looking up
     * and standing high make it brighter, looking down darker.
     */
    static int clearColor(class_243 pos, float yaw, float pitch) {
        float hue = (((yaw % 360f) + 360f) % 360f) / 360f;
        float height = (float) Math.max(0.0, Math.min(1.0, (pos.field_1351 + 64.0) / 384.0));
        float brightness = 0.25f + 0.45f * (90f - Math.max(-90f, Math.min(90f, pitch))) / 180f + 0.3f * height;
        return java.awt.Color.HSBtoRGB(hue, 0.55f, Math.min(1f, brightness)) & 0xFFFFFF;
    }

    private record Context(class_4184 camera, Matrix4f projectionMatrix, Matrix4f positionMatrix, class_9779 tickCounter)
            implements WorldRenderEvents.WorldRenderContext { }
}
