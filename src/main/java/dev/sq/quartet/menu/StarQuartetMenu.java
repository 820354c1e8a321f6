package dev.sq.quartet.menu;

import cyou.rimuru.shootingstardemo.client.magic.LockedSkill;
import cyou.rimuru.shootingstardemo.client.magic.SkillKeys;
import cyou.rimuru.shootingstardemo.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;
import cyou.rimuru.shootingstardemo.magic.Tuning;
import cyou.rimuru.shootingstardemo.registry.ModSkills;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * &ldquo;Stellar Quartet&rdquo; in the H menu: a synthetic row added to the
 * Stellar Remote group's row list. Clicking it records the choice in the
 * menu's state and starts the quad view once the menu ring has closed.
 * The entry's power/damage/speed values live in the base mod's per-skill
 * tuning store, reached by reflection.
 */
public final class StarQuartetMenu {

    /** Row id of the synthetic entry. */
    public static final String ROW_ID = "quartet";

    /** Row id of the same entry on the skill-prefixed path. */
    private static final String ROW_CLICK_ID = "skill:quartet";

    /** Reflection handles + the pseudo-skill, resolved once in {@link #ensure}. */
    private static QuartetMenuSkill SKILL;
    /**
     * installState only moves away from 0 once; ensure() never retries after 1 or 2, and fail()
     * can later turn 1 into 2.
     */
    private static int installState; // 0 pending, 1 installed, 2 disabled (logged once)

    private static Field fChosen, fChosenAt, fOutAt, fDenied, fDeniedAt, fClock;
    /** Tuning store handles; left null when the base build has no SkillTuning. */
    private static Field fTuningConfig, fTuningValues;
    private static Method mTuningPower, mTuningDamage, mTuningSpeed;

    /** Set by a click on our row; the quad view starts once the ring is gone. */
    public static boolean pending;

    private StarQuartetMenu() {}

    // ---- installation ----------------------------------------------------

    /**
     * Registers the entry with the key and index maps and resolves the
     * reflection handles. Runs once; any failure disables the H-menu entry
     * (logged once).
     */
    @SuppressWarnings("unchecked")
    public static boolean ensure() {
        // After the first call this is a single int check, so the hooks can call ensure() on every
        // click, frame or list build.
        if (installState != 0) return installState == 1;
        try {
            // The one instance is the key in KEYS, SKILLS, INDEX, OWNER and VALUES; a second
            // instance would find none of those entries.
            if (SKILL == null) SKILL = new QuartetMenuSkill();

            // Slot icon: pair the entry with the Quartet key in both directions.
            Field fKeys = SkillKeys.class.getDeclaredField("KEYS");
            fKeys.setAccessible(true);
            ((Map<Object, Object>) fKeys.get(null)).put(SKILL, QuartetClient.KEY_QUARTET);
            Field fSkills = SkillKeys.class.getDeclaredField("SKILLS");
            fSkills.setAccessible(true);
            ((Map<Object, Object>) fSkills.get(null)).put(QuartetClient.KEY_QUARTET, SKILL);
            Field fIndex = SkillSet.class.getDeclaredField("INDEX");
            fIndex.setAccessible(true);
            ((Map<Skill, Integer>) fIndex.get(null)).put(SKILL, 1000);

            // Menu selection state.
            fChosen = field(WhiteSpace.class, "chosen");
            fChosenAt = field(WhiteSpace.class, "chosenAt");
            fOutAt = field(WhiteSpace.class, "outAt");
            fDenied = field(WhiteSpace.class, "denied");
            fDeniedAt = field(WhiteSpace.class, "deniedAt");
            fClock = field(WhiteSpace.class, "clock");

            // Optional: without SkillTuning the entry simply has no slider.
            try {
                Class<?> tuning = Class.forName("cyou.rimuru.shootingstardemo.client.magic.SkillTuning");
                fTuningConfig = field(tuning, "CONFIG");
                fTuningValues = field(tuning, "VALUES");
                mTuningPower = method(tuning, "power", Skill.class);
                mTuningDamage = method(tuning, "damage", Skill.class);
                mTuningSpeed = method(tuning, "speed", Skill.class);
                // Give the entry the Shooting Star's skill set as owner.
                SkillSet own = SkillSet.of(StarSkill.THE_SHOOTING_STAR);
                // Without an owner set, nothing goes into OWNER and no saved values are loaded.
                if (own != null) {
                    ((Map<Skill, SkillSet>) field(SkillSet.class, "OWNER").get(null)).put(SKILL, own);
                    seedSavedTuning(own);
                }
            } catch (Throwable t) {
                StarQuartet.LOGGER.warn("[Star Quartet] speed slider unavailable", t);
            }

            // Also reached when the optional tuning block failed.
            installState = 1;
            StarQuartet.LOGGER.info("[Star Quartet] H-menu entry installed");
            return true;
        } catch (Throwable t) {
            installState = 2;
            StarQuartet.LOGGER.error("[Star Quartet] H-menu entry unavailable", t);
            return false;
        }
    }

    // ---- the three hooks -------------------------------------------------

    /**
     * Called with the Stellar Remote group's row list: puts the synthetic
     * entry after the unlocked rows and before the locked ones. Returns
     * {@code null} (leave the list untouched) for any other group, a non-list
     * value, or after a failure.
     */
    public static List<Skill> listOrder(SkillSet set, Object rows) {
        try {
            // ensure() comes last, so other groups and non-list values never trigger installation.
            if (set != ModSkills.STELLAR_REMOTE || !(rows instanceof List<?> src) || !ensure()) return null;
            List<Skill> core = new ArrayList<>(), locked = new ArrayList<>();
            // Non-Skill elements are dropped, and each group keeps its order: [A, L1, B] with L1
            // locked gives [A, B, quartet, L1].
            for (Object o : src) if (o instanceof Skill s) (s instanceof LockedSkill ? locked : core).add(s);
            List<Skill> out = new ArrayList<>(core.size() + locked.size() + 1);
            out.addAll(core);
            out.add(SKILL); // locked skills stay at the end
            out.addAll(locked);
            return out;
        } catch (Throwable t) {
            fail("list order", t);
            return null;
        }
    }

    /**
     * Called at the head of {@code WhiteSpace.leftClick}. Always consumes
     * clicks on our row.
     */
    public static boolean onRowClicked(String rowId) {
        // Foreign ids return before ensure(), so stock clicks never install anything or touch the
        // reflected state.
        if (!isOurs(rowId)) return false;
        try {
            // The click is consumed even when installation failed, so the stock path never sees
            // our id.
            if (!ensure()) return true;
            class_310 mc = class_310.method_1551();
            // chosenAt and outAt are in WhiteSpace.clock units; clock 120 gives chosenAt 120 and
            // outAt 124.
            int now = fClock.getInt(null);
            if (QuadState.canStart(mc)) {
                // The quad view itself starts in tick() after the ring closes.
                pending = true;
                fChosen.set(null, rowId);
                fChosenAt.setInt(null, now);
                fOutAt.setInt(null, now + 4);
            } else {
                // When the view can't start, only the denied row and time are recorded and pending
                // is left as it was.
                fDenied.set(null, rowId);
                fDeniedAt.setInt(null, now);
            }
        } catch (Throwable t) {
            fail("menu click", t);
        }
        // Always true, including after a failure.
        return true;
    }

    /** {@return true for either row id of the synthetic entry}. */
    public static boolean isOurs(String rowId) {
        return ROW_ID.equals(rowId) || ROW_CLICK_ID.equals(rowId);
    }

    /**
     * The Quartet entry for our row id; {@code null} (stock path) on any
     * other id.
     */
    public static Skill pseudoSkill(String rowId) {
        try {
            // Only ROW_ID yields the entry; ROW_CLICK_ID gets null.
            if (!ROW_ID.equals(rowId) || !ensure()) return null;
            return SKILL;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Current power, damage and speed of the entry, clamped to their ranges;
     * defaults when the tuning store is unavailable.
     */
    public static float[] quartetTuning() {
        // Order is power, damage, speed. Damage has a floor of 2 and no upper bound, and infinity
        // is its default.
        try {
            if (ensure()) {
                return new float[]{
                        value(mTuningPower, 1.0f, 0.3f, 3.0f),
                        value(mTuningDamage, Float.POSITIVE_INFINITY, 2.0f, Float.POSITIVE_INFINITY),
                        value(mTuningSpeed, 1.0f, 0.3f, 3.0f)
                };
            }
        } catch (Throwable ignored) {
        }
        // Same defaults that seedSavedTuning puts in a new record.
        return new float[]{1.0f, Float.POSITIVE_INFINITY, 1.0f};
    }

    /** Tooltip for the power slider (`power:<id>:quartet`). */
    public static class_2561 sliderHint(String sliderId) {
        try {
            // Matches ids such as "power:x:quartet"; null or other ids fall through to the stock
            // tooltip.
            if (sliderId == null || !sliderId.startsWith("power:") || !sliderId.endsWith(":" + ROW_ID)
                    || !ensure()) return null;
            return class_2561.method_43470("Stellar Quartet \u00b7 Power " + fmt(value(mTuningPower, 1.0f, 0.3f, 3.0f))
                    + "\u00d7 \u00b7 scales all four strikes");
        } catch (Throwable t) {
            return null;
        }
    }

    /** Starts the quad view once the menu ring is gone after a click on our row. */
    public static void tick() {
        if (!pending) return;
        boolean ringGone;
        try {
            // If active() throws, the ring counts as gone, so pending cannot stay set forever.
            ringGone = !WhiteSpace.active();
        } catch (Throwable t) {
            ringGone = true; // self-heal rather than getting stuck
        }
        if (!ringGone) return;
        // Cleared before the checks below, so each click starts the view at most once. If they
        // fail, the click is dropped.
        pending = false;
        class_310 mc = class_310.method_1551();
        // An already active view is not restarted.
        if (mc.field_1724 != null && mc.field_1687 != null && !QuadState.active) QuadState.start(mc);
    }

    // ---- shared reflection helpers ------------------------------------------

    /** The synthetic menu entry. */
    private static final class QuartetMenuSkill implements Skill {
        @Override public String id() { return ROW_ID; }
        @Override public String tier() { return "\u661f\u4e4b\u56db\u91cd\u594f \u00b7 \u56db\u5206\u5c4f\u6f14\u51fa"; }
        @Override public String title() { return "Stellar Quartet"; }
        @Override public int color() { return 0x9BE8FF; }
        @Override public Power power() {
            // A non-null power is what QuartetMenuLayoutMixin uses to give this row the slider
            // layout; if Tuning can't load, the row lays out plain.
            try { return Tuning.SPEED; } catch (Throwable t) { return null; }
        }
        @Override public int cooldown() { return 0; }
        @Override public int duration() { return 0; }
        @Override public int defaultKey() { return 0; }
    }

    private static float value(Method m, float fallback, float min, float max) {
        try {
            // A non-Float result, NaN or a failed invoke all give the fallback. Infinity is
            // clamped like any other value, so damage keeps it and power becomes 3.0.
            if (m != null && m.invoke(null, SKILL) instanceof Float f && !Float.isNaN(f)) {
                return clamp(f, min, max);
            }
        } catch (Throwable ignored) {
        }
        return fallback;
    }

    /**
     * Loads the entry's saved power, damage and speed from the tuning config
     * file into the tuning store.
     */
    private static void seedSavedTuning(SkillSet own) {
        try {
            // With no config path or no file, VALUES is left untouched.
            Path file = (Path) fTuningConfig.get(null);
            if (file == null || !Files.exists(file)) return;
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
            }
            // Keys are the owner id's method_12832() value, then ".quartet.", then "power",
            // "damage" or "speed".
            String prefix = own.id.method_12832() + "." + ROW_ID + ".";
            @SuppressWarnings("unchecked")
            Map<Skill, float[]> values = (Map<Skill, float[]>) fTuningValues.get(null);
            // An existing record is reused, so only the keys present in the file overwrite stored
            // values.
            float[] rec = values.computeIfAbsent(SKILL, s -> new float[]{
                    1.0f, Float.POSITIVE_INFINITY, 1.0f});
            String pow = p.getProperty(prefix + "power");
            if (pow != null) try {
                float v = Float.parseFloat(pow.trim());
                // "5" becomes 3.0 and "0.1" becomes 0.3; unparsable text or NaN keeps the previous
                // value.
                if (!Float.isNaN(v)) rec[0] = clamp(v, 0.3f, 3.0f);
            } catch (NumberFormatException ignored) {
            }
            String dmg = p.getProperty(prefix + "damage");
            if (dmg != null) {
                String t = dmg.trim();
                // "infinite" is matched case-insensitively and stores POSITIVE_INFINITY.
                if (t.equalsIgnoreCase("infinite")) rec[1] = Float.POSITIVE_INFINITY;
                else try {
                    float v = Float.parseFloat(t);
                    // The value is first raised to at least DAMAGE_STEPS[0], then replaced by the
                    // step entry that damageStep picks, so only step values are ever stored.
                    if (!Float.isNaN(v)) rec[1] = Tuning.DAMAGE_STEPS[Tuning.damageStep(
                            Math.max(v, Tuning.DAMAGE_STEPS[0]))];
                } catch (NumberFormatException ignored) {
                }
            }
            String spd = p.getProperty(prefix + "speed");
            if (spd != null) try {
                float v = Float.parseFloat(spd.trim());
                if (!Float.isNaN(v)) rec[2] = clamp(v, 0.3f, 3.0f);
            } catch (NumberFormatException ignored) {
            }
        } catch (Throwable ignored) {
        }
    }

    private static void fail(String what, Throwable t) {
        // Only the first failure is logged. From then on ensure() returns false and the hooks stay
        // inert.
        if (installState != 2) {
            installState = 2; // logged once, then inert
            StarQuartet.LOGGER.error("[Star Quartet] H-menu " + what + " failed - entry disabled", t);
        }
    }

    /** Compact number readout for the slider hint. */
    private static String fmt(float v) {
        // 0.5 gives "0.5" and 0.3 gives "0.3"; values from 1 to under 10 keep one decimal (1.0
        // gives "1.0"); from 10 up, whole values drop it (12.0 gives "12").
        if (v < 1f) {
            String s = String.format(Locale.ROOT, "%.2f", v);
            while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
            return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
        }
        if (v < 10f) return String.format(Locale.ROOT, "%.1f", v);
        return v == Math.round(v) ? Integer.toString(Math.round(v)) : String.format(Locale.ROOT, "%.1f", v);
    }

    private static float clamp(float v, float lo, float hi) {
        // NaN passes through unchanged because both comparisons are false, so callers filter NaN
        // first.
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /**
     * A missing name throws, which makes ensure() disable the entry.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Method method(Class<?> owner, String name, Class<?>... params) throws NoSuchMethodException {
        Method m = owner.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }
}
