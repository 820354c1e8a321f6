// Stand-in for Minecraft 1.21 (intermediary name), ServerWorld.
package net.minecraft;

public class class_3218 extends class_1937 { }
