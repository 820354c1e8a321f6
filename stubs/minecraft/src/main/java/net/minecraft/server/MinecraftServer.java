// Stand-in for Minecraft 1.21's MinecraftServer: the integrated server. TODO(host)
package net.minecraft.server;

import net.minecraft.class_3222;

public class MinecraftServer {
    public class_3222 player;
}
