// Stand-in for Fabric API: client-side sending; a payload is encoded with its registered codec and queued for the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import stubs.host.Connection;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /** Encodes the payload (type id, then its codec's bytes) and queues it for the server. */
    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered for sending (play, client to server)");
        ByteBuf buf = Unpooled.buffer();
        Connection.writeId(buf, id);
        codec.encode(new class_9129(buf), payload);
        Connection.toServer(buf);
    }
}
