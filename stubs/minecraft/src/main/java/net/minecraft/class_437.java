// Stand-in for Minecraft 1.21 (intermediary name), Screen: what is open over the game (a client has at most one).
package net.minecraft;

public class class_437 { }
