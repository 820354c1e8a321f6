// Stand-in for Minecraft 1.21 (intermediary name), PacketByteBuf: a netty ByteBuf with the game's writers.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf rather than extending it as the game's class does, so only these methods exist.
 */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public double readDouble() { return buf.readDouble(); }

    public float readFloat() { return buf.readFloat(); }

    public class_2540 method_52964(boolean v) { buf.writeBoolean(v); return this; }

    public class_2540 method_52940(double v) { buf.writeDouble(v); return this; }

    public class_2540 method_52941(float v) { buf.writeFloat(v); return this; }

    public int readableBytes() { return buf.readableBytes(); }
}
