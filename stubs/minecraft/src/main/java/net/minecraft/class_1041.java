// Stand-in for Minecraft 1.21 (intermediary name), Window: the GLFW window's handle, framebuffer size and GUI scale.
package net.minecraft;

public class class_1041 {
    private final long handle;
    private final int framebufferWidth, framebufferHeight;
    private final int scale;

    public class_1041(long handle, int framebufferWidth, int framebufferHeight, int scale) {
        this.handle = handle;
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scale = scale;
    }

    /** The GLFW window handle. */
    public long method_4490() { return handle; }

    public int method_4489() { return framebufferWidth; }

    public int method_4506() { return framebufferHeight; }

    /** Scaled (GUI) width. */
    public int method_4486() { return framebufferWidth / scale; }

    /** Scaled (GUI) height. */
    public int method_4502() { return framebufferHeight / scale; }

    /** Window pixels per GUI unit. */
    public double method_4495() { return scale; }
}
