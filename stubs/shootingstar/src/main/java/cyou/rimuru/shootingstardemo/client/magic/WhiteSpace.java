// Stand-in for the base mod Shooting Star Demo, WhiteSpace: the H menu's state (open, hovered, chosen and denied rows, its clock) and its clicks.
package cyou.rimuru.shootingstardemo.client.magic;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;
import cyou.rimuru.shootingstardemo.registry.ModSkills;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public final class WhiteSpace {
    /** Menu ticks the ring takes to close once a row is chosen. */
    private static final int CLOSE_TICKS = 4;
    /** Menu ticks a denial stays shown. */
    private static final int DENIED_TICKS = 20;
    /** Menu ticks the hover takes to ramp up. */
    private static final float HOVER_TICKS = 10f;

    private static boolean open;
    private static String chosen;
    private static int chosenAt;
    private static int outAt;
    private static String denied;
    private static int deniedAt;
    /** Menu ticks, counted while the menu exists. */
    private static int clock;
    private static String hovered;
    private static int hoverTicks;

    private WhiteSpace() {}

    /** The menu exists: open, or a row was chosen and the ring is still closing. */
    public static boolean active() {
        if (chosen != null) return clock < outAt;
        return open;
    }

    /** Opens with nothing chosen or denied, the cursor on the first row. */
    public static void open() {
        open = true;
        chosen = null;
        denied = null;
        List<Skill> rows = LockedSkill.rows(ModSkills.STELLAR_REMOTE);
        hover(rows.isEmpty() ? null : rows.get(0).id());
    }

    /** Closes at once. */
    public static void close() {
        open = false;
        chosen = null;
    }

    /** Moves the cursor onto a row (null: none); the hover ramps up again. */
    public static void hover(String rowId) {
        hovered = rowId;
        hoverTicks = 0;
    }

    /** Once per client tick. */
    public static void tick() {
        if (!active()) return;
        clock++;
        hoverTicks++;
    }

    /** Choose a row: an unlocked one closes the ring, a locked one is denied. */
    public static void leftClick(String rowId) {
        if (!open || chosen != null) return;
        Skill skill = skillOf(rowId);
        if (skill == null) return;
        if (skill instanceof LockedSkill) {
            denied = rowId;
            deniedAt = clock;
            return;
        }
        chosen = rowId;
        chosenAt = clock;
        outAt = clock + CLOSE_TICKS;
    }

    /** The row's info, told to the player in chat. */
    public static void rightClick(String rowId) {
        Skill skill = skillOf(rowId);
        class_746 player = class_310.method_1551() == null ? null : class_310.method_1551().field_1724;
        if (skill == null || player == null) return;
        String info;
        if (skill instanceof LockedSkill) {
            info = skill.tier() + " " + skill.title() + "  \u00b7  locked";
        } else {
            info = String.format(Locale.ROOT, "%s %s  \u00b7  slot %d  \u00b7  cooldown %.1f s  \u00b7  power %.2f\u00d7  \u00b7  key %s",
                    skill.tier(), skill.title(), SkillSet.index(skill) + 1, skill.cooldown() / 20f, SkillTuning.power(skill),
                    SkillKeys.label(skill));
        }
        player.method_43496(class_2561.method_43470(info));
    }

    /** The skill of a row id ("gungnir" or "skill:gungnir"): locked ones as their LockedSkill row; null when unknown. */
    public static Skill skillOf(String id) {
        if (id == null) return null;
        String bare = id.startsWith("skill:") ? id.substring("skill:".length()) : id;
        for (SkillSet set : ModSkills.SETS) {
            for (Skill skill : set.skills()) {
                if (skill.id().equals(bare)) return set.unlocked(skill) ? skill : LockedSkill.of(skill);
            }
        }
        return null;
    }

    /** Hint under a power slider, for a slider id "power:<set>:<row>"; null for anything else. */
    public static class_2561 sliderHint(String sliderId) {
        if (sliderId == null || !sliderId.startsWith("power:")) return null;
        String[] parts = sliderId.split(":", 3);
        if (parts.length != 3) return null;
        Skill skill = skillOf(parts[2]);
        Power range = skill == null ? null : skill.power();
        if (range == null) return null;
        return class_2561.method_43470(String.format(Locale.ROOT, "%s \u00b7 Power %.2f\u00d7 \u00b7 %.2f to %.2f",
                skill.title(), SkillTuning.power(skill), range.min(), range.max()));
    }

    /** Moves a row's power slider: stored in SkillTuning and saved. */
    public static void slider(String rowId, float value) {
        Skill skill = skillOf(rowId);
        if (skill == null || skill.power() == null) return;
        SkillTuning.setPower(skill, value);
    }

    // ---- read by the renderer ----

    static String hovered() { return hovered; }

    /** 0..1, ramping up over HOVER_TICKS menu ticks while a row is hovered. */
    static float hoverValue(float delta) {
        return hovered == null ? 0f : Math.min(1f, (hoverTicks + delta) / HOVER_TICKS);
    }

    static String chosen() { return chosen; }

    static boolean deniedShown(String rowId) {
        return rowId.equals(denied) && clock - deniedAt < DENIED_TICKS;
    }

    /** 1 while open; falls to 0 as the ring closes. */
    static float ring(float delta) {
        if (chosen == null) return open ? 1f : 0f;
        return Math.max(0f, Math.min(1f, (outAt - clock - delta) / CLOSE_TICKS));
    }
}
