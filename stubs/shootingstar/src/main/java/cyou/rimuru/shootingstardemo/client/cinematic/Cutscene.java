// Stand-in for the base mod Shooting Star Demo, Cutscene: a camera scene that films one subject, with its weight and time.
package cyou.rimuru.shootingstardemo.client.cinematic;

import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class Cutscene {
    private final Subject subject;
    private final String caption;
    /** Scene time units per tick (the effect's time scale). */
    private final float scale;
    /** Scene time over which the weight ramps in, and before the end over which it ramps out. */
    private final float rampIn;
    private final float rampOut;
    /** Ticks this scene has been ticked. */
    private int age;
    /** Scene time at which the scene is over. */
    private int end;
    /** Ticks of the filmed effect, advanced by speed per tick. */
    private float clock;
    private float speed;

    /** clock: the filmed effect's age now; speed: its speed. */
    public Cutscene(Subject subject, String caption, float scale, int end, float rampIn, float rampOut, float clock, float speed) {
        this.subject = subject;
        this.caption = caption;
        this.scale = scale;
        this.end = end;
        this.rampIn = rampIn;
        this.rampOut = rampOut;
        this.age = (int) clock;
        this.clock = clock;
        this.speed = speed;
    }

    Subject subject() { return subject; }

    /** Advanced by the director once per client tick while it is current. */
    void tick() {
        age++;
        clock += speed;
    }

    boolean over() { return time(0f) >= end; }

    /** The scene's weight for that subject: 0 for any subject it does not film. */
    float weightFor(Subject who, float partial) { return who == subject ? weight(partial) : 0f; }

    /** The scene's time for that subject, or null when it does not film it. */
    Float timeFor(Subject who, float partial) { return who == subject ? time(partial) : null; }

    /** A camera 48 blocks south of the filmed comet and 16 above it, looking at it; null when not filming. */
    float[] shot(float partial) {
        if (weight(partial) <= 0.001f) return null;
        net.minecraft.class_243 at = subject.owner().position(time(partial));
        return new float[]{(float) at.field_1352, (float) at.field_1351 + 16f, (float) at.field_1350 + 48f,
                180f, (float) Math.toDegrees(Math.atan2(16, 48))};
    }

    /** Caption and weight bar at the bottom left. */
    void renderHud(class_332 g, float delta, float weight) {
        int h = g.method_51443();
        String line = String.format(Locale.ROOT, "CUT  %s  %.0f / %d", caption, time(delta), end);
        g.method_51433(class_310.method_1551().field_1772, line, 12, h - 34, 0xFFFFFFFF, true);
        g.method_25294(12, h - 22, 112, h - 19, 0x80000000);
        g.method_25294(12, h - 22, 12 + Math.round(100 * Math.max(0f, Math.min(1f, weight))), h - 19, 0xFFFFFFFF);
    }

    /** 0..1: ramps in from time 0, holds, ramps out towards the end; 0 from the end on. */
    private float weight(float partial) {
        float t = time(partial);
        if (t >= end || t < 0) return 0f;
        float in = rampIn > 0 ? Math.min(1f, t / rampIn) : 1f;
        float out = rampOut > 0 ? Math.min(1f, (end - t) / rampOut) : 1f;
        return Math.min(in, out);
    }

    private float time(float partial) {
        return (clock + partial * speed) * scale;
    }
}
