// Stand-in for Minecraft 1.21 (intermediary name), DrawContext. TODO(host): records fills and texts with their final rectangles, colours and clips.
package net.minecraft;

public class class_332 {
    private final class_310 client;
    private final class_4587 matrices = new class_4587();

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) { this.client = client; }

    public int method_51421() { return 0; }

    public int method_51443() { return 0; }

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) { return x + renderer.method_1727(text); }

    public void method_44379(int x1, int y1, int x2, int y2) { }

    public void method_44380() { }

    public void method_51452() { }
}
