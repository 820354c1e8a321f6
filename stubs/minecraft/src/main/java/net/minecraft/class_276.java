// Stand-in for Minecraft 1.21 (intermediary name), Framebuffer. TODO(host): a real GL framebuffer with colour and depth textures.
package net.minecraft;

public abstract class class_276 {
    public int field_1476 = -1;
    private int field_1475 = -1;
    private int field_1474 = -1;

    public int method_30277() { return field_1475; }

    public int method_30278() { return field_1474; }

    public void method_1234(int width, int height, boolean mac) { }
}
