// Stand-in for the base mod Shooting Star Demo, SkillKeys: each skill's key binding, both ways.
package cyou.rimuru.shootingstardemo.client.magic;

import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;
import cyou.rimuru.shootingstardemo.registry.ModSkills;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class SkillKeys {
    private static final Map<Skill, class_304> KEYS = new HashMap<>();
    private static final Map<class_304, Skill> SKILLS = new HashMap<>();

    static {
        for (SkillSet set : ModSkills.SETS) {
            for (Skill skill : set.skills()) {
                if (skill.defaultKey() == 0) continue;
                class_304 key = new class_304("key.shootingstardemo." + skill.id(), class_3675.class_307.field_1668,
                        skill.defaultKey(), "key.categories.shootingstardemo");
                KEYS.put(skill, key);
                SKILLS.put(key, skill);
            }
        }
    }

    private SkillKeys() {}

    /** The menu's key slot: "[Z]" when a key is bound to that skill (both ways), "[ ]" otherwise. */
    public static String label(Skill skill) {
        class_304 key = KEYS.get(skill);
        if (key == null || SKILLS.get(key) != skill) return "[ ]";
        int code = key.code();
        boolean printable = (code >= '0' && code <= '9') || (code >= 'A' && code <= 'Z');
        return "[" + (printable ? String.valueOf((char) code) : "#" + code) + "]";
    }
}
