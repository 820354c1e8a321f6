// Stand-in for Minecraft 1.21 (intermediary name), VertexConsumerProvider.
package net.minecraft;

public interface class_4597 {
    /** Immediate: draws what was batched. */
    class class_4598 implements class_4597 {
        public void method_22993() { }
    }
}
