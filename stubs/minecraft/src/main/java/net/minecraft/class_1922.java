// Stand-in for Minecraft 1.21 (intermediary name), BlockView: what can be ray cast against.
package net.minecraft;

public interface class_1922 {
    class_3965 method_17742(class_3959 context);
}
