// Stand-in for Minecraft 1.21 (intermediary name), Window: the GLFW window's framebuffer size and GUI scale.
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth, framebufferHeight;
    private final int scale;

    public class_1041(int framebufferWidth, int framebufferHeight, int scale) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scale = scale;
    }

    public int method_4489() { return framebufferWidth; }

    public int method_4506() { return framebufferHeight; }

    /** Scaled (GUI) width. */
    public int method_4486() { return framebufferWidth / scale; }

    /** Scaled (GUI) height. */
    public int method_4502() { return framebufferHeight / scale; }

    /** Window pixels per GUI unit. */
    public double method_4495() { return scale; }
}
