// Stand-in for Minecraft 1.21 (intermediary name), LivingEntity: held items and hand swings.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private class_1799 mainHand = class_1799.field_8037;
    public int swings;

    protected class_1309(class_1937 world) { super(world); }

    public class_1799 method_6047() { return mainHand; }

    public void method_6122(class_1268 hand, class_1799 stack) { if (hand == class_1268.field_5808) mainHand = stack; }

    public void method_6104(class_1268 hand) { swings++; }
}
