// Stand-in for the base mod Shooting Star Demo, LockedSkill: an H menu row for a skill not unlocked yet.
package cyou.rimuru.shootingstardemo.client.magic;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LockedSkill implements Skill {
    /** One row object per locked skill, so rows compare by identity from frame to frame. */
    private static final Map<Skill, LockedSkill> LOCKED = new HashMap<>();

    private final Skill skill;

    private LockedSkill(Skill skill) { this.skill = skill; }

    public static LockedSkill of(Skill skill) {
        return LOCKED.computeIfAbsent(skill, LockedSkill::new);
    }

    /** The set's menu rows in order: its unlocked skills as they are, the others as LockedSkill rows. */
    public static List<Skill> rows(SkillSet owner) {
        List<Skill> rows = new ArrayList<>();
        for (Skill s : owner.skills()) rows.add(owner.unlocked(s) ? s : of(s));
        return rows;
    }

    /** The skill behind the lock. */
    public Skill skill() { return skill; }

    @Override public String id() { return skill.id(); }
    @Override public String tier() { return skill.tier(); }
    @Override public String title() { return "???"; }
    @Override public int color() { return 0x808080; }
    /** No slider until unlocked. */
    @Override public Power power() { return null; }
    @Override public int cooldown() { return skill.cooldown(); }
    @Override public int duration() { return skill.duration(); }
    @Override public int defaultKey() { return 0; }
}
