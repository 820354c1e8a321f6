package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.client.cinematic.GungnirCutscenes;
import cyou.rimuru.shootingstardemo.client.cinematic.SevenStarsCutscenes;
import cyou.rimuru.shootingstardemo.client.cinematic.StarCutscenes;
import cyou.rimuru.shootingstardemo.client.cinematic.Subject;
import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.client.fx.GungnirFx;
import cyou.rimuru.shootingstardemo.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.client.fx.StarFx;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import dev.sq.quartet.HalleyBridge;
import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Keeps one cutscene per quadrant, one for each comet of the quartet, and stages them into
 * the shared CutsceneDirector through reflection.
 */
public final class CinemaDirector {
    private CinemaDirector() {}

    /** Quadrant order N/E/S/W, matching the cast ring. */
    public static final Skill[] SKILLS = {
            StarSkill.THE_SHOOTING_STAR,
            StarSkill.GUNGNIR,
            StarSkill.SEVEN_STARS,
            halleySkill()
    };

    /** Null when the companion mod is absent. */
    private static Skill halleySkill() {
        // Checking presence first keeps an absent companion from logging the bridge's error.
        if (!HalleySupport.present()) return null;
        try {
            return HalleyBridge.skill();
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley skill unavailable", t);
            return null;
        }
    }

    private static final SpellFx[] FX = new SpellFx[4];
    private static final Cutscene[] SCENES = new Cutscene[4];
    // What filming() reported last time per quadrant, to detect a movie ending.
    private static final boolean[] WAS_FILMING = new boolean[4];

    // Cutscene and CutsceneDirector internals, resolved once by reflection.
    private static Field currentField, ageField, endField, clockField;
    private static Field speedField, lastWeightField;
    private static Method weightMethod, timeMethod;
    private static Method halleyOf;
    /**
     * Only ensureReady sets ready. The read-only queries check ready without calling it, so they
     * report nothing until prepare, enterHudMode or settle has run.
     */
    private static boolean ready, failed;
    private static boolean logged;

    /**
     * The required members are all or nothing: one missing member sets failed permanently. Only
     * clock and speed may be absent.
     */
    private static boolean ensureReady() {
        if (failed) return false;
        if (ready) return true;
        try {
            currentField = CutsceneDirector.class.getDeclaredField("current");
            currentField.setAccessible(true);
            ageField = Cutscene.class.getDeclaredField("age");
            ageField.setAccessible(true);
            endField = Cutscene.class.getDeclaredField("end");
            endField.setAccessible(true);
            lastWeightField = CutsceneDirector.class.getDeclaredField("lastWeight");
            lastWeightField.setAccessible(true);
            weightMethod = Cutscene.class.getDeclaredMethod("weight", float.class);
            weightMethod.setAccessible(true);
            timeMethod = Cutscene.class.getDeclaredMethod("time", float.class);
            timeMethod.setAccessible(true);
            // Optional: older cutscene versions may lack these.
            clockField = optionalField(Cutscene.class, "clock");
            speedField = optionalField(Cutscene.class, "speed");
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cutscene hooks unavailable", t);
            return false;
        }
    }

    /**
     * Any lookup failure yields null, and callers skip a null field.
     */
    private static Field optionalField(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Resolves HalleyCutscene.of(SpellFx) by reflection. */
    private static void ensureHalley() throws Exception {
        // A successful lookup is cached, but a failure is not, so the next new fx scans again. The
        // first one-argument "of" found wins.
        if (halleyOf != null) return;
        for (Method method : Class.forName("dev.ss05.halley.compat.client.HalleyCutscene").getDeclaredMethods()) {
            if (method.getName().equals("of") && method.getParameterCount() == 1) {
                method.setAccessible(true);
                halleyOf = method;
                return;
            }
        }
        throw new NoSuchMethodException("HalleyCutscene.of");
    }

    /** The latest live fx of a quadrant's skill, or null. */
    public static SpellFx liveFx(int i) {
        Skill skill = SKILLS[i];
        return skill == null ? null : FxManager.latest(skill);
    }

    /** True for the Halley quadrant when its skill is unavailable. */
    public static boolean livePreview(int i) {
        return i == 3 && SKILLS[i] == null;
    }

    /**
     * Stage quadrant {@code i} for this frame against {@code fx}. A new fx instance rebuilds
     * the quadrant's scene from scratch.
     */
    public static void prepare(int i, SpellFx fx) {
        if (!ensureReady()) return;
        try {
            // A null fx clears the current scene but keeps the quadrant's cached fx and scene.
            if (fx == null) {
                setCurrent(null);
                return;
            }
            // Compared by identity, so a new fx instance rebuilds the scene. Resetting WAS_FILMING
            // keeps the old scene's stop from being reported as this movie ending.
            if (FX[i] != fx) {
                FX[i] = fx;
                SCENES[i] = build(i, fx);
                WAS_FILMING[i] = false;
                StarQuartet.LOGGER.info("[Star Quartet] quadrant {} movie start (fx age {}, scene ends at {}t)",
                        i, fx.age(), sceneEnd(i));
            }
            Cutscene scene = SCENES[i];
            // When build returns null, nothing is staged for this quadrant.
            if (scene == null) {
                setCurrent(null);
                return;
            }
            // Sync the scene's clock to the fx before staging it.
            ageField.setInt(scene, fx.age());
            if (clockField != null) clockField.setFloat(scene, fx.age());
            if (speedField != null) speedField.setFloat(scene, fx.speed());
            setCurrent(scene);
        } catch (Throwable t) {
            // Only the first failure is logged. Later ones just clear the current scene.
            if (!logged) {
                logged = true;
                StarQuartet.LOGGER.error("[Star Quartet] cutscene prepare failed", t);
            }
            setCurrent(null);
        }
    }

    private static Cutscene build(int i, SpellFx fx) throws Exception {
        Subject subject = fx.subject();
        return switch (i) {
            case 0 -> StarCutscenes.theShootingStar(subject, (StarFx) fx);
            case 1 -> GungnirCutscenes.gungnir(subject, (GungnirFx) fx);
            case 2 -> SevenStarsCutscenes.sevenStars(subject, (SevenStarsFx) fx);
            // Halley's cutscene comes from the companion mod.
            default -> { ensureHalley(); yield (Cutscene) halleyOf.invoke(null, fx); }
        };
    }

    /**
     * Whether quadrant {@code i} is filming: its fx is still running and the scene weight is
     * above 0.001. Reports the movie as done when filming stops.
     */
    public static boolean filming(int i, float partial) {
        boolean on = computeFilming(i, partial);
        // An out-of-range index skips the bookkeeping and reports not filming.
        if (i >= 0 && i <= 3) {
            // Fires only on the on-to-off edge, so each movie is reported done once.
            if (WAS_FILMING[i] && !on) {
                SpellFx fx = FX[i];
                StarQuartet.LOGGER.info("[Star Quartet] quadrant {} movie over at fx age {} - parking on the drifting preview",
                        i, fx == null ? -1 : fx.age());
                QuadState.noteMovieDone(i);
            }
            WAS_FILMING[i] = on;
        }
        return on;
    }

    private static boolean computeFilming(int i, float partial) {
        if (!ready || i < 0 || i > 3) return false;
        SpellFx fx = FX[i];
        if (fx == null || fx.finished()) return false;
        Cutscene scene = SCENES[i];
        if (scene == null) return false;
        try {
            // A weight of 0.001 or less counts as over, so a long near-zero tail ends the movie.
            float movieWeight = (Float) weightMethod.invoke(scene, partial);
            return movieWeight > 0.001f;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The scene's own end age (Cutscene's private {@code end} field). -1 when unreadable -
     * callers must treat that as "no clamp" rather than "clamp to zero".
     */
    private static int sceneEnd(int i) {
        Cutscene scene = SCENES[i];
        if (scene == null) return -1;
        try {
            return endField == null ? -1 : endField.getInt(scene);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** This frame's movie density (0-1). */
    public static float sceneWeight(int i) {
        Cutscene scene = i >= 0 && i <= 3 ? SCENES[i] : null;
        if (!ready || scene == null) return 0f;
        try {
            // Sampled at partial tick 0, unlike filming, which uses the caller's partial tick.
            return (Float) weightMethod.invoke(scene, 0F);
        } catch (Throwable t) {
            return 0f;
        }
    }

    /** The scene's time at this partial tick, or NaN when unavailable. */
    public static float movieTime(int i, float partial) {
        Cutscene scene = i >= 0 && i <= 3 ? SCENES[i] : null;
        if (!ready || scene == null) return Float.NaN;
        try {
            return (Float) timeMethod.invoke(scene, partial);
        } catch (Throwable t) {
            return Float.NaN;
        }
    }

    /**
     * Make quadrant {@code i}'s scene current and sync the director's last weight to it.
     */
    public static void enterHudMode(int i) {
        if (!ensureReady() || i < 0 || i > 3) return;
        try {
            setCurrent(SCENES[i]);
            // lastWeight is a static field, hence the null target.
            lastWeightField.setFloat(null, sceneWeight(i));
        } catch (Throwable ignored) {
        }
    }

    public static void exitHudMode() {
        settle();
    }

    /** The quadrant whose fx has this subject, or -1 for anything the quartet never cast. */
    public static int subjectIndex(Subject subject) {
        if (!ready || subject == null) return -1;
        for (int i = 0; i < 4; i++) {
            SpellFx fx = FX[i];
            // Subjects match by identity, not by equals.
            if (fx != null && fx.subject() == subject) return i;
        }
        return -1;
    }

    /**
     * The scene weight of this subject's quadrant while the quartet is active, null otherwise.
     */
    public static Float quartetWeight(Subject subject) {
        if (!QuadState.active) return null;
        int i = subjectIndex(subject);
        return i < 0 ? null : sceneWeight(i);
    }

    /**
     * The movie's own time for this subject. Null outside the quartet; NaN once the scene
     * has ended, which a caller must treat as "frozen", never as "zero".
     */
    public static Float quartetTime(Subject subject, float partial) {
        if (!QuadState.active) return null;
        int i = subjectIndex(subject);
        if (i < 0) return null;
        float time = movieTime(i, partial);
        // An unreadable time yields null, the same as outside the quartet.
        if (Float.isNaN(time)) return null;
        int end = sceneEnd(i);
        // With end 200, time 200.5 gives NaN while 200.0 passes through. An unknown end of -1
        // never clamps.
        if (end >= 0 && time > end) return Float.NaN;
        return time;
    }

    /** The quadrant's fx has finished. */
    public static boolean fxDone(int i) {
        SpellFx fx = i >= 0 && i <= 3 ? FX[i] : null;
        return fx != null && fx.finished();
    }

    /** True once an fx has been prepared for this quadrant. */
    public static boolean hasFx(int i) {
        return i >= 0 && i <= 3 && FX[i] != null;
    }

    /** Make the first unfinished quadrant's scene current, or none. */
    public static void settle() {
        if (!ensureReady()) return;
        Cutscene live = null;
        for (int i = 0; i < 4; i++) {
            // The lowest index wins: N, then E, S and W.
            if (FX[i] != null && SCENES[i] != null && !FX[i].finished()) { live = SCENES[i]; break; }
        }
        setCurrent(live); // null when every movie is dead
    }

    /** Drop the scene refs and the current scene. */
    public static void reset() {
        setCurrent(null);
        // The resolved reflection members, ready, failed and halleyOf all survive a reset.
        for (int i = 0; i < 4; i++) { FX[i] = null; SCENES[i] = null; WAS_FILMING[i] = false; }
    }

    private static void setCurrent(Cutscene scene) {
        if (!ready) return;
        try {
            // Clears before setting, so passing null leaves no scene current.
            CutsceneDirector.clear();
            if (scene != null) currentField.set(null, scene);
        } catch (Throwable ignored) {
        }
    }
}
