// Part of the stand-in host game (not Minecraft): the integrated connection, the client-to-server packets queued until the server's next tick.
package stubs.host;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Connection {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");
    private static final Deque<ByteBuf> TO_SERVER = new ArrayDeque<>();

    private Connection() {}

    /** A packet starts with its payload type id. */
    public static void writeId(ByteBuf buf, class_2960 id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        buf.writeShort(bytes.length);
        buf.writeBytes(bytes);
    }

    private static class_2960 readId(ByteBuf buf) {
        String id = buf.readCharSequence(buf.readShort(), StandardCharsets.UTF_8).toString();
        int colon = id.indexOf(':');
        return class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1));
    }

    public static void toServer(ByteBuf packet) { TO_SERVER.add(packet); }

    /** Drops the packets in flight. */
    public static void clear() { TO_SERVER.clear(); }

    /** Packets still waiting for the server. */
    public static int pending() { return TO_SERVER.size(); }

    /** On the server's tick: decodes each queued packet with its type's codec and hands it to the type's receiver, as sent by the server player. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliver(MinecraftServer server) {
        ByteBuf buf;
        while ((buf = TO_SERVER.poll()) != null) {
            class_2960 id = readId(buf);
            class_9139<class_9129, ? extends class_8710> codec = (class_9139<class_9129, ? extends class_8710>) PayloadTypeRegistry.playC2S().codec(id);
            class_8710 payload = codec.decode(new class_9129(buf));
            if (buf.isReadable()) {
                LOGGER.error("Packet {} was larger than its codec read ({} bytes left), dropped", id, buf.readableBytes());
                continue;
            }
            ServerPlayNetworking.PlayPayloadHandler handler = ServerPlayNetworking.receiver(id);
            if (handler == null) {
                LOGGER.warn("No receiver for packet {}, dropped", id);
                continue;
            }
            handler.receive(payload, () -> server.player);
        }
    }
}
