// Stand-in for Minecraft 1.21 (intermediary name), Window. TODO(host): a real GLFW window.
package net.minecraft;

public class class_1041 {
    public int method_4489() { return 0; }

    public int method_4506() { return 0; }

    public int method_4486() { return 0; }

    public int method_4502() { return 0; }
}
