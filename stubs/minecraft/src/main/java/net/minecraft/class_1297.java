// Stand-in for Minecraft 1.21 (intermediary name), Entity: position, look and the world it stands in.
package net.minecraft;

public abstract class class_1297 {
    private final class_5819 random = new class_5819(System.nanoTime());
    protected class_1937 world;
    private class_243 pos = class_243.field_1353;
    private float yaw, pitch;

    protected class_1297(class_1937 world) { this.world = world; }

    public class_1937 method_37908() { return world; }

    public class_243 method_19538() { return pos; }

    public void method_33574(class_243 pos) { this.pos = pos; }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public float method_5705(float tickDelta) { return yaw; }

    public float method_5695(float tickDelta) { return pitch; }

    public float method_18381() { return 1.62F; }

    /** Eye position. */
    public class_243 method_5836(float tickDelta) { return pos.method_1019(new class_243(0, method_18381(), 0)); }

    /** Unit look vector from pitch and yaw (yaw 0 looks south, +Z; pitch 90 looks down). */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        double c = Math.cos(p);
        return new class_243(Math.sin(y) * c, -Math.sin(p), Math.cos(y) * c);
    }

    public class_5819 method_59922() { return random; }
}
