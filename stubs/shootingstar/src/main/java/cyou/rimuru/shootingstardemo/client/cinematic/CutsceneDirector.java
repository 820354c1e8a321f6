// Stand-in for the base mod Shooting Star Demo, CutsceneDirector: the one current cutscene, and the weight and time effects read from it.
package cyou.rimuru.shootingstardemo.client.cinematic;

import net.minecraft.class_332;

public final class CutsceneDirector {
    private static Cutscene current;
    /** The current scene's weight as of the last tick; what the HUD bar shows. */
    private static float lastWeight;
    /** When on, a newly spawned effect's cutscene becomes current. */
    private static boolean automatic = true;

    private CutsceneDirector() {}

    public static boolean automatic() { return automatic; }

    public static void setAutomatic(boolean on) { automatic = on; }

    /** No current scene. */
    public static void clear() {
        current = null;
        lastWeight = 0f;
    }

    /** Makes the scene current (from an effect spawning in automatic mode). */
    public static void play(Cutscene scene) {
        current = scene;
        lastWeight = scene == null ? 0f : scene.weightFor(scene.subject(), 0f);
    }

    /** Once per client tick: advances the current scene and drops it when it is over. */
    public static void tick() {
        if (current == null) return;
        current.tick();
        if (current.over()) {
            clear();
            return;
        }
        lastWeight = current.weightFor(current.subject(), 0f);
    }

    /** How much the current scene films that subject: 0 when it films another or none is current. */
    public static float weight(Subject who) {
        Cutscene scene = current;
        return scene == null ? 0f : scene.weightFor(who, 0f);
    }

    /** The current scene's time when it films that subject, else the subject's effect's own time. */
    public static float time(Subject who, float partial) {
        Cutscene scene = current;
        Float t = scene == null ? null : scene.timeFor(who, partial);
        if (t != null) return t;
        return who == null ? 0f : who.owner().time(partial);
    }

    /**
     * The filming camera of the current scene: {x, y, z, yaw, pitch}, or null while no scene films
     * (weight at or below 0.001).
     */
    public static float[] shot(float partial) {
        Cutscene scene = current;
        return scene == null ? null : scene.shot(partial);
    }

    /** Cutscene HUD: caption and weight bar of the current scene. */
    public static void renderHud(class_332 g, float delta) {
        Cutscene scene = current;
        if (scene != null) scene.renderHud(g, delta, lastWeight);
    }
}
