// Part of the stand-in host game (not Minecraft): stands in for vanilla's social interactions screen, opened by its key (P).
package stubs.host;

import net.minecraft.class_437;

public class SocialInteractionsScreen extends class_437 { }
