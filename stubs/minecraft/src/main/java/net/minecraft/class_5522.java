// Stand-in for Minecraft 1.21 (intermediary name), SocialInteractionsScreen: opened by the social-interactions key (P).
package net.minecraft;

public class class_5522 extends class_437 { }
