// Stand-in for Minecraft 1.21 (intermediary name), SimpleFramebuffer: a framebuffer created at its size.
package net.minecraft;

public class class_6367 extends class_276 {
    public class_6367(int width, int height, boolean useDepth, boolean getError) {
        super(useDepth);
        method_1234(width, height, getError);
    }
}
