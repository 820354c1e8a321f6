// Part of the stand-in host game (not Minecraft): stands in for vanilla's pause (game menu) screen, opened by ESC.
package stubs.host;

import net.minecraft.class_437;

public class GameMenuScreen extends class_437 { }
