// Stand-in for Minecraft 1.21 (intermediary name), Screen.
package net.minecraft;

public class class_437 { }
