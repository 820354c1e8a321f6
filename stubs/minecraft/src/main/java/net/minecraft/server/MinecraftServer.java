// Stand-in for Minecraft 1.21's MinecraftServer: the integrated server, with one world and one player.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import stubs.host.Connection;

public class MinecraftServer {
    public final class_3218 world = new class_3218();
    public class_3222 player = new class_3222(world);
    /** Ticks run so far. */
    public int ticks;

    /** One server tick: the packets the client sent, then the mods' end-of-tick listeners. */
    public void tick() {
        ticks++;
        Connection.deliver(this);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
