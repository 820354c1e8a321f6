// Stand-in for Minecraft 1.21 (intermediary name), PacketCodec: encodes a value into a buffer and decodes it back.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** ValueFirstEncoder: writes a value into a buffer. */
    interface class_9142<B, V> { void encode(V value, B buf); }

    /** PacketDecoder: reads a value from a buffer. */
    interface class_9141<B, V> { V decode(B buf); }
}
