// Stand-in for Minecraft 1.21 (intermediary name), GameRenderer. TODO(host): the level render.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() { return camera; }

    public void method_3188(class_9779 tickCounter) { }

    public double method_3196(class_4184 camera, float tickDelta, boolean changingFov) { return 70.0; }

    void method_3172(class_4184 camera, float tickDelta, Matrix4f projection) { }
}
