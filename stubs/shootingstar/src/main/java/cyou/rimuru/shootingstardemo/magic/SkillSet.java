// Stand-in for the base mod Shooting Star Demo, SkillSet: the skills one magic item carries, in menu order.
package cyou.rimuru.shootingstardemo.magic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

public final class SkillSet {
    /** Position of each skill within its set. */
    private static final Map<Skill, Integer> INDEX = new HashMap<>();
    /** The set each skill belongs to. */
    private static final Map<Skill, SkillSet> OWNER = new HashMap<>();

    public final class_2960 id;
    private final class_1792 item;
    private final List<Skill> skills;
    private final Set<Skill> locked;

    /** locked: the skills of the set that the player has not unlocked yet. */
    public SkillSet(class_2960 id, class_1792 item, List<Skill> skills, Set<Skill> locked) {
        this.id = id;
        this.item = item;
        this.skills = List.copyOf(skills);
        this.locked = Set.copyOf(locked);
        for (int i = 0; i < skills.size(); i++) {
            INDEX.put(skills.get(i), i);
            OWNER.put(skills.get(i), this);
        }
    }

    /** The set that owns the skill, or null. */
    public static SkillSet of(Skill skill) {
        return OWNER.get(skill);
    }

    /** Position of the skill within its set; skills of no set sort last. */
    public static int index(Skill skill) {
        return INDEX.getOrDefault(skill, Integer.MAX_VALUE);
    }

    public class_1792 item() { return item; }

    public List<Skill> skills() { return skills; }

    public boolean unlocked(Skill skill) { return skills.contains(skill) && !locked.contains(skill); }
}
