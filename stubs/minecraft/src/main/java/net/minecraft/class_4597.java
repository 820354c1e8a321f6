// Stand-in for Minecraft 1.21 (intermediary name), VertexConsumerProvider.
package net.minecraft;

public interface class_4597 {
    /** Immediate. */
    class class_4598 implements class_4597 { }
}
