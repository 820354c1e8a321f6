package dev.sq.quartet.net;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * A quartet cast: whether it is aimed, the target point, and its power, damage and speed.
 *
 * <p>{@code aimed} selects whether the quad is pointed at {@code (tx, ty, tz)}.</p>
 */
public record QuartetCastPayload(boolean aimed, double tx, double ty, double tz,
        float power, float damage, float speed) implements class_8710 {

    public static final class_8710.class_9154<QuartetCastPayload> TYPE =
            new class_8710.class_9154<>(
                    class_2960.method_60655("star_quartet", "cast"));

    public static final class_9139<class_9129, QuartetCastPayload> CODEC =
            class_8710.method_56484(QuartetCastPayload::write, QuartetCastPayload::new);

    private QuartetCastPayload(class_9129 buf) {
        this(buf.readBoolean(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    private void write(class_9129 buf) {
        buf.method_52964(aimed);
        buf.method_52940(tx);
        buf.method_52940(ty);
        buf.method_52940(tz);
        buf.method_52941(power);
        buf.method_52941(damage);
        buf.method_52941(speed);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
