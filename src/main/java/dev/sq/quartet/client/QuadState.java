/*
 * Runs a client-side, four-camera staged cast as static state shared by all callers. start saves
 * the cutscene and GUI settings, builds four shots (a compass ring around the player or four slots
 * round the crosshair point) and stages the views. fire then sends one cast payload to the server.
 * updateViews turns the shots into camera poses each time it is called. tick must run every client
 * tick: it counts down the cooldown, steps exitStage through return, fade-out and fade-in, and
 * ends the run when the effects settle or a tick limit passes.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.magic.MagicItem;
import cyou.rimuru.shootingstardemo.registry.ModSkills;

import dev.sq.quartet.Env;
import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.menu.StarQuartetMenu;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

/**
 * Client-side state machine for the ultimate trigger: stage a four-shot
 * sequence whose camera can be left in automatic compass mode or centred on
 * the player's crosshair, so the four strikes converge where you are looking.
 */
public final class QuadState {
    /** Distance from the player to each ring target in auto mode. */
    public static final double RING = 150.0D;

    /**
     * True from start until stopInternal; while it is false, tick only advances the cooldown and
     * any exit fade.
     */
    public static boolean active;
    public static boolean inQuadPass;
    /**
     * Set once the cast payload has been sent; it blocks a second fire and any aim toggle until
     * the run stops.
     */
    public static boolean fired;
    /** If true the four cameras orbit the player's aim point instead of four fixed compass points. */
    public static boolean aimed;
    /**
     * Becomes true the first tick FxManager reports activity after firing; the settle-based exits
     * in tick wait for it.
     */
    public static boolean sawFx;
    /**
     * Ticks counted by tick, reset to 0 by both start and fire, so the time limits count from
     * whichever came last.
     */
    public static int age;
    /**
     * Ticks before canStart allows another run; stopInternal sets it to 60 and tick counts it down
     * even while inactive.
     */
    public static int cooldown;

    public static View current;
    public static int currentIndex = -1;

    /**
     * Rebuilt in place by updateViews; a slot is null whenever its shot has not been computed.
     */
    public static final View[] VIEWS = new View[4];

    /**
     * 0 means no exit; 1 is the camera return (RETURN_MS), 2 the fade to black (FADE_OUT_MS), 3
     * the fade back in (FADE_IN_MS); tick moves 1 to 2 to 3 to 0.
     */
    public static int exitStage;
    public static float fadeAlpha;
    /**
     * Wall-clock start of the current exit stage; both fadeAlpha and returnProgress measure from
     * it.
     */
    private static long stageStartMs;
    private static final long RETURN_MS = 2200L;
    private static final long FADE_OUT_MS = 1000L;
    private static final long FADE_IN_MS = 800L;

    // Per-view movie-end flags and the time each one was noted.
    public static final boolean[] movieDone = new boolean[4];
    public static final long[] movieDoneMs = new long[4];
    /**
     * Milliseconds a finished view takes to fly from the player's camera out to its orbit.
     */
    private static final long PARK_MS = 1400L;
    /**
     * Consecutive ticks in which all four views counted as settled; any unsettled tick resets it
     * to 0.
     */
    private static int movieGrace;

    /** Maximum aim ray length. */
    private static final double AIM_RANGE = 300.0D;

    /**
     * Orbit drift in radians per second: after 10 s each camera has swung 0.4 rad round its
     * centre.
     */
    private static final double ORBIT_SPEED = 0.04D;
    /**
     * Time constant for the orbit centres chasing their targets; see the follow factor in
     * updateViews.
     */
    private static final double FOLLOW_TAU_MS = 800.0D;

    /**
     * One strike: where it lands, the start angle of its camera orbit, and the label and accent
     * its view carries.
     */
    private static final class Shot {
        final class_243 target;
        final double baseAngle;
        final String label;
        final int accent;

        Shot(class_243 target, double baseAngle, String label, int accent) {
            this.target = target;
            this.baseAngle = baseAngle;
            this.label = label;
            this.accent = accent;
        }
    }

    private static final Shot[] SHOTS = new Shot[4];
    /**
     * Smoothed orbit centres; null means the next updateViews snaps the centre straight onto its
     * target.
     */
    private static final class_243[] orbitCentres = new class_243[4];
    /**
     * NaN marks an unset angle; once set from the shot, the value stays until start clears it, so
     * a later toggleAim moves only the centre.
     */
    private static final double[] orbitBaseAngles = new double[4];

    private static long orbitStartMs;
    private static long orbitLastMs;

    /**
     * The CutsceneDirector automatic flag before start turned it off; stopInternal puts it back.
     */
    private static boolean autoWas = true;
    private static boolean prevHideGui;
    /**
     * Ticks since FxManager was last active after FX had been seen; reaching 101 ends the run even
     * if views are unsettled.
     */
    private static int grace;

    // The west slot shows a preview label when Halley support is absent.
    private static final String[] LABELS = {
        "SS-01  THE SHOOTING STAR  -  NORTH", "SS-03  GUNGNIR  -  EAST",
        "SS-04  SEVEN STARS  -  SOUTH",       "SS-05  HALLEY  -  WEST"
    };

    /**
     * Index 3 shows the preview label when HalleySupport.present() is false; indices 0 to 2 always
     * read LABELS.
     */
    private static String label(int i) {
        if (i == 3 && !HalleySupport.present()) return "PREVIEW  -  WEST";
        return LABELS[i];
    }

    private static final int[] ACCENTS = {0xFF3348, 0xFF5A1F, 0xB8A0BF, 0x9BE8FF};

    public record View(class_243 pos, float yaw, float pitch, float fov, String label,
                       int accent) {
    }

    private QuadState() {
    }

    /**
     * Needs no cooldown, a player and world, the Stellar Remote in hand and Creative or Spectator
     * mode; each failed item check sends the player its own red message.
     */
    public static boolean canStart(class_310 mc) {
        if (cooldown > 0) return false;
        if (mc == null || mc.field_1724 == null || mc.field_1687 == null) return false;
        if (!MagicItem.holds(mc.field_1724, ModSkills.STELLAR_REMOTE)) {
            Env.messages.send(mc.field_1724, class_2561.method_43470("Stellar Quartet needs the Stellar Remote in hand.")
                .method_27692(class_124.field_1061), true);
            return false;
        }
        if (!mc.field_1724.method_7337() && !mc.field_1724.method_7325()) {
            Env.messages.send(mc.field_1724, class_2561.method_43470("Stellar Quartet needs Creative or Spectator mode.")
                .method_27692(class_124.field_1061), true);
            return false;
        }
        return true;
    }

    /**
     * Order matters: aimed is cleared before computeShots so a run always opens in ring mode, and
     * orbit state is reset before updateViews so the first views snap onto their targets.
     */
    public static void start(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        aimed = false;
        computeShots(mc);
        active = true;
        inQuadPass = false;
        fired = false;
        sawFx = false;
        age = 0;
        grace = 0;
        current = null;
        currentIndex = -1;
        exitStage = 0;
        fadeAlpha = 0.0F;
        resetMovies();
        Arrays.fill(orbitCentres, null);
        Arrays.fill(orbitBaseAngles, Double.NaN);
        orbitStartMs = class_156.method_658();
        orbitLastMs = 0L;
        updateViews();
        // The previous automatic flag is read before it is forced off, so stopInternal can restore
        // it.
        autoWas = CutsceneDirector.automatic();
        CutsceneDirector.setAutomatic(false);
        CutsceneDirector.clear();
        // The current GUI-hidden setting is saved here, and hardExit or exit stage 3 writes it
        // back.
        prevHideGui = Env.hideGui.getAsBoolean();
        Env.setHideGui.accept(true);
        Env.closeSocialScreen.run();
        Env.messages.send(mc.field_1724,
            class_2561.method_43470("STELLAR QUARTET  //  RIGHT-CLICK to fire  ·  P to exit")
                .method_27692(class_124.field_1075), true);
    }

    public static void fire(class_310 mc) {
        if (!active || fired || exitStage != 0 || mc.field_1724 == null || mc.field_1687 == null) return;
        if (!MagicItem.holds(mc.field_1724, ModSkills.STELLAR_REMOTE)) {
            Env.messages.send(mc.field_1724, class_2561.method_43470("Stellar Quartet needs the Stellar Remote in hand.")
                .method_27692(class_124.field_1061), true);
            return;
        }
        // Shots and views are rebuilt first so the payload uses the ring or aim point as of this
        // click.
        computeShots(mc);
        updateViews();
        fired = true;
        age = 0;
        grace = 0;
        resetMovies();
        // Send the first shot's target as the converge point, falling back to
        // the player's position.
        class_243 converge = (SHOTS[0] != null) ? SHOTS[0].target : mc.field_1724.method_19538();
        float[] t = StarQuartetMenu.quartetTuning();
        QuartetNetwork.toServer(new QuartetCastPayload(aimed,
            converge.field_1352, converge.field_1351, converge.field_1350, t[0], t[1], t[2]));
        Env.messages.send(mc.field_1724,
            class_2561.method_43470("FIRE  //  开火").method_27692(class_124.field_1075), true);
    }

    /** Toggle aim mode mid-stage (before firing). */
    public static void toggleAim(class_310 mc) {
        // Aim mode can flip only while staging; the flag flips even when mc is unusable, and then
        // the shots are left as they were.
        if (!active || fired || exitStage != 0) return;
        aimed = !aimed;
        if (mc == null || mc.field_1724 == null || mc.field_1687 == null) return;
        computeShots(mc);
        updateViews();
        Env.messages.send(mc.field_1724, class_2561.method_43470(
                aimed ? "AIM MODE  //  four strikes converge on your crosshair"
                      : "AUTO RING  //  four strikes around you")
            .method_27692(class_124.field_1075), true);
    }

    /**
     * Ends at once, with no return or fade: it skips stopInternal's work when inactive but still
     * clears any exit stage and restores the saved GUI setting.
     */
    public static void hardExit(class_310 mc) {
        stopInternal();
        exitStage = 0;
        fadeAlpha = 0.0F;
        if (mc != null) Env.setHideGui.accept(prevHideGui);
    }

    /**
     * The active guard makes repeat calls harmless, so the cooldown and cutscene mode are applied
     * once per run.
     */
    private static void stopInternal() {
        if (!active) return;
        active = false;
        current = null;
        currentIndex = -1;
        inQuadPass = false;
        fired = false;
        cooldown = 60;
        CinemaDirector.reset();
        CutsceneDirector.setAutomatic(autoWas);
    }

    // ---- Movie lifecycle -------------------------------------------------

    private static void resetMovies() {
        movieGrace = 0;
        for (int i = 0; i < 4; i++) {
            movieDone[i] = false;
            movieDoneMs[i] = 0L;
        }
    }

    /**
     * Out-of-range or repeated indexes are ignored, so movieDoneMs keeps the time of the first
     * call, which the park flight measures from.
     */
    public static void noteMovieDone(int index) {
        if (index < 0 || index > 3 || movieDone[index]) return;
        movieDone[index] = true;
        movieDoneMs[index] = class_156.method_658();
    }

    /**
     * A view counts as settled once its movie or FX finished, or once age passes 200 with no live
     * or pending FX for it.
     */
    private static boolean settled(int index) {
        if (movieDone[index] || CinemaDirector.fxDone(index)) return true;
        return age > 200
            && CinemaDirector.liveFx(index) == null
            && !CinemaDirector.hasFx(index);
    }

    // ---- Geometry --------------------------------------------------------

    private static void computeShots(class_310 mc) {
        class_243 player = mc.field_1724.method_19538();
        if (aimed) {
            // Example: aim point 10 blocks east of the player gives atan2(0, -10) = π, so the four
            // slots sit at π, 3π/2, 2π and 5π/2.
            class_243 aim = aimPoint(mc);
            // Four orbit slots a quarter turn apart, starting on the
            // aim-to-player direction.
            double dx = player.field_1352 - aim.field_1352;
            double dz = player.field_1350 - aim.field_1350;
            double baseToAim = Math.atan2(dz, dx);
            for (int i = 0; i < 4; i++) {
                SHOTS[i] = new Shot(aim, baseToAim + i * (Math.PI / 2.0D), label(i), ACCENTS[i]);
            }
            return;
        }
        // Cardinal compass directions at RING blocks, surface-snapped:
        // N(-Z) E(+X) S(+Z) W(-X).
        for (int i = 0; i < 4; i++) {
            // outward points from the target back to the player: for north, player (0,0) and
            // target (0,-150) give (0,0,1) and angle π/2, so the camera sits on the player's side.
            class_243 base = ringTarget(mc, player, i);
            class_243 outward = new class_243(player.field_1352 - base.field_1352, 0.0D,
                player.field_1350 - base.field_1350).method_1029();
            double angle = Math.atan2(outward.field_1350, outward.field_1352);
            SHOTS[i] = new Shot(base, angle, label(i), ACCENTS[i]);
        }
    }

    /**
     * With the player at x=0, z=0 and i=1 (east) this gives x=150, z=0; y comes from the world's
     * height query there.
     */
    private static class_243 ringTarget(class_310 mc, class_243 player, int i) {
        double[][] dirs = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
        double x = player.field_1352 + dirs[i][0] * RING;
        double z = player.field_1350 + dirs[i][1] * RING;
        int y = mc.field_1687.method_8624(class_2902.class_2903.field_13203,
            class_3532.method_15357(x), class_3532.method_15357(z));
        // If the height query returns at most one above the value from method_31607, the player's
        // floored y is used instead.
        if (y <= mc.field_1687.method_31607() + 1) y = class_3532.method_15357(player.field_1351);
        return new class_243(x, y, z);
    }

    /** The player's current aim point — crosshair block hit or a far miss point. */
    private static class_243 aimPoint(class_310 mc) {
        // Casts a ray AIM_RANGE (300) blocks from the eye along the look direction; a block hit
        // returns the hit point, otherwise the far end of the ray.
        class_243 eye = mc.field_1724.method_5836(1.0F);
        class_243 look = mc.field_1724.method_5828(1.0F).method_1021(AIM_RANGE);
        class_243 end = eye.method_1019(look);
        class_3965 hit = mc.field_1687.method_17742(new class_3959(
            eye, end, class_3959.class_3960.field_17558,
            class_3959.class_242.field_1348, mc.field_1724));
        return hit.method_17783() == class_239.class_240.field_1332 ? hit.method_17784() : end;
    }

    // ---- Driver ----------------------------------------------------------

    public static void tick(class_310 mc) {
        // The cooldown counts down before any early return, so it drains while the quartet is
        // idle.
        if (cooldown > 0) cooldown--;

        long now = class_156.method_658();
        switch (exitStage) {
            case 1 -> {
                if (now - stageStartMs >= RETURN_MS) {
                    exitStage = 2;
                    stageStartMs = now;
                    // At the end of the return flight the GUI is forced hidden just as the fade to
                    // black begins.
                    if (mc != null) Env.setHideGui.accept(false);
                }
            }
            case 2 -> {
                if (now - stageStartMs >= FADE_OUT_MS) {
                    exitStage = 3;
                    stageStartMs = now;
                    // stopInternal runs at full black, so active is false during stage 3 and tick
                    // returns early after updating the fade.
                    stopInternal();
                }
            }
            case 3 -> {
                if (now - stageStartMs >= FADE_IN_MS) {
                    exitStage = 0;
                    if (mc != null) Env.setHideGui.accept(prevHideGui);
                }
            }
            default -> {
            }
        }

        // Example: 500 ms into stage 2 gives alpha 0.5; 200 ms into stage 3 gives 1 − 0.25 = 0.75.
        fadeAlpha = switch (exitStage) {
            case 2 -> class_3532.method_15363((now - stageStartMs) / (float) FADE_OUT_MS, 0.0F, 1.0F);
            case 3 -> 1.0F - class_3532.method_15363((now - stageStartMs) / (float) FADE_IN_MS, 0.0F, 1.0F);
            default -> 0.0F;
        };

        if (!active) return;
        // Losing the world mid-run ends at once through hardExit instead of staging an exit.
        if (mc == null || mc.field_1687 == null) {
            hardExit(mc);
            return;
        }
        age++;

        // Diagnostic line every 20 ticks.
        if (age % 20 == 0) {
            StarQuartet.LOGGER.info("[Star Quartet] {}", diagnostics());
        }

        if (fired) {
            if (FxManager.active()) {
                sawFx = true;
                grace = 0;
            } else if (sawFx) {
                grace++;
            }
            // Count views whose movie or FX has finished, or whose FX never
            // started after a while.
            int settledCount = 0;
            for (int i = 0; i < 4; i++) if (settled(i)) settledCount++;
            // Grows only across unbroken ticks in which FX has been seen and all four views are
            // settled.
            movieGrace = (exitStage == 0 && sawFx && settledCount == 4) ? movieGrace + 1 : 0;
            // Whichever comes first of 101 settled ticks, 101 quiet-FX ticks or age 1601 starts
            // the return stage.
            if (exitStage == 0 && sawFx && (movieGrace > 100 || grace > 100 || age > 1600)) {
                exitStage = 1;
                stageStartMs = now;
                StarQuartet.LOGGER.info("[Star Quartet] closing transition at age {} (settled {}/4, fxGrace {}, hard cap {})", age, settledCount, grace, age > 1600);
            } else if (exitStage == 0 && !sawFx && age > 2600) {
                // No FX ever showed up: give up and hand control back.
                hardExit(mc);
            }
        } else if (exitStage == 0 && age > 2400) {
            // Never fired: time out.
            hardExit(mc);
        }
    }

    /** One-line state summary for the log. */
    private static String diagnostics() {
        StringBuilder sb = new StringBuilder("qdiag age=").append(age)
            .append(" exit=").append(exitStage).append(" fired=").append(fired ? 1 : 0)
            .append(" ret=").append(String.format(Locale.ROOT, "%.2f", returnProgress(class_156.method_658())));
        for (int i = 0; i < 4; i++) {
            sb.append(" | q").append(i)
                .append(" f=").append(CinemaDirector.liveFx(i) != null ? 1 : 0)
                .append(" m=").append(CinemaDirector.filming(i, 0.0F) ? 1 : 0)
                .append(" w=").append(String.format(Locale.ROOT, "%.2f", CinemaDirector.sceneWeight(i)))
                .append(" p=").append(movieDone[i] ? 1 : 0);
            View v = VIEWS[i];
            if (v != null) sb.append(" c=").append((int) v.pos().field_1352).append('/').append((int) v.pos().field_1351).append('/').append((int) v.pos().field_1350);
        }
        return sb.toString();
    }

    /**
     * Example: 1100 ms into stage 1 gives 1100 / 2200 = 0.5; stages 2 and 3 hold the cameras fully
     * returned at 1.
     */
    private static float returnProgress(long now) {
        if (exitStage >= 2) return 1.0F;
        if (exitStage == 1) return class_3532.method_15363((now - stageStartMs) / (float) RETURN_MS, 0.0F, 1.0F);
        return 0.0F;
    }

    /**
     * Smoothstep on a clamped t: smooth(0.25) = 0.0625 × 2.5 = 0.15625 and smooth(0.5) = 0.5.
     */
    static float smooth(float t) {
        t = class_3532.method_15363(t, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    public static void updateViews() {
        class_310 mc = class_310.method_1551();
        long now = class_156.method_658();
        float p = smooth(returnProgress(now));
        // Frame gap in ms, clamped to 1 to 100, with 16 assumed on the first call after start.
        long dt = orbitLastMs == 0L ? 16L : Math.max(1L, Math.min(100L, now - orbitLastMs));
        orbitLastMs = now;
        // Framerate-independent chase factor: dt = 16 gives 1 − e^(−0.02) ≈ 0.02 of the gap per
        // call, and dt = 100 gives ≈ 0.118.
        double follow = 1.0D - Math.exp(-dt / FOLLOW_TAU_MS);
        // Fresh aim point for this frame (aimed mode only).
        class_243 aim = (aimed && mc != null && mc.field_1724 != null && mc.field_1687 != null)
                ? aimPoint(mc) : null;
        // Before firing in ring mode the shots are recomputed every frame so the ring tracks the
        // player; once fired, SHOTS stay as sent.
        if (active && !fired && mc != null && mc.field_1724 != null && mc.field_1687 != null && !aimed) {
            computeShots(mc);
        }

        // Once a view's movie is done it flies from the player's camera out to its drifting orbit;
        // during the return stage the whole set flies back to the player's camera.
        boolean anyParked = movieDone[0] || movieDone[1] || movieDone[2] || movieDone[3];
        // Uses the camera entity when one is set, else the local player; eye position, yaw, pitch
        // and the FOV option are read only when a view returns or parks.
        class_1297 player = mc.method_1560() != null ? mc.method_1560() : mc.field_1724;
        class_243 playerPos = null;
        float playerYaw = 0.0F;
        float playerPitch = 0.0F;
        float playerFov = 92.0F;
        if (p > 0.0F || anyParked) {
            if (player != null) {
                playerPos = player.method_5836(1.0F);
                playerYaw = player.method_5705(1.0F);
                playerPitch = player.method_5695(1.0F);
                playerFov = mc.field_1690.method_41808().method_41753().floatValue();
            }
        }

        for (int i = 0; i < 4; i++) {
            Shot shot = SHOTS[i];
            if (shot == null) {
                VIEWS[i] = null;
                continue;
            }
            double radius = 92.0D;
            double height = 56.0D;
            double lookHeight = 14.0D;
            class_243 baseTarget = shot.target;
            double baseAngle = shot.baseAngle;
            if (mc != null && mc.field_1724 != null && mc.field_1687 != null) {
                // In aimed mode the converge point IS the aim point (updated live);
                // in auto mode it's the ring target around the player's current position.
                class_243 freshTarget = aimed ? aim : ringTarget(mc, mc.field_1724.method_19538(), i);
                class_243 centre = orbitCentres[i];
                if (centre == null) {
                    centre = freshTarget;
                } else {
                    centre = centre.method_35590(freshTarget, follow);
                }
                orbitCentres[i] = centre;
                if (Double.isNaN(orbitBaseAngles[i])) orbitBaseAngles[i] = shot.baseAngle;
                baseTarget = centre;
                // Angle grows with the time since start, so the orbit drifts at the same speed
                // whatever the frame rate.
                baseAngle = orbitBaseAngles[i] + ((now - orbitStartMs) / 1000.0D) * ORBIT_SPEED;
            }

            // Each camera sits 92 blocks out and 56 above its centre and looks at a point 14 above
            // it, so dy = −42 over 92 horizontally, giving a pitch of about 24.5 degrees.
            class_243 pos = new class_243(
                baseTarget.field_1352 + Math.cos(baseAngle) * radius,
                baseTarget.field_1351 + height,
                baseTarget.field_1350 + Math.sin(baseAngle) * radius);
            class_243 look = new class_243(baseTarget.field_1352, baseTarget.field_1351 + lookHeight, baseTarget.field_1350);
            double dx = look.field_1352 - pos.field_1352;
            double dy = look.field_1351 - pos.field_1351;
            double dz = look.field_1350 - pos.field_1350;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // The wrapped yaw difference below turns the short way: player yaw 170 and camera yaw
            // −170 blend across 20 degrees, not 340.
            float yaw = (float) (class_3532.method_15349(dz, dx) * 180.0D / Math.PI) - 90.0F;
            float pitch = (float) -(class_3532.method_15349(dy, horizontal) * 180.0D / Math.PI);
            float fov = 92.0F;

            // A parked view starts at the player's eye (f = 0) and reaches its orbit pose after
            // PARK_MS (f = 1).
            if (playerPos != null && movieDone[i]) {
                float f = smooth(class_3532.method_15363((now - movieDoneMs[i]) / (float) PARK_MS, 0.0F, 1.0F));
                pos = playerPos.method_35590(pos, f);
                yaw = playerYaw + class_3532.method_15393(yaw - playerYaw) * f;
                pitch = class_3532.method_16439(f, playerPitch, pitch);
                fov = class_3532.method_16439(f, playerFov, fov);
            }

            // Applied after parking, so during the return every view, parked or not, converges on
            // the player's eye as p goes from 0 to 1.
            if (p > 0.0F && playerPos != null) {
                pos = pos.method_35590(playerPos, p);
                yaw += class_3532.method_15393(playerYaw - yaw) * p;
                pitch = class_3532.method_16439(p, pitch, playerPitch);
                fov = class_3532.method_16439(p, fov, playerFov);
            }
            VIEWS[i] = new View(pos, yaw, pitch, fov, shot.label, shot.accent);
        }
    }
}
