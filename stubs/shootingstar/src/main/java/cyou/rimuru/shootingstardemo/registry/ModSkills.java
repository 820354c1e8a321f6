// Stand-in for the base mod Shooting Star Demo, ModSkills: its skill sets.
package cyou.rimuru.shootingstardemo.registry;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.SimpleSkill;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

public final class ModSkills {
    /** SS-02, a star not unlocked yet in this world. */
    public static final Skill TWIN_STAR = new SimpleSkill("twin_star", "SS-02", "Twin Star", 0xE0D070,
            new Power(0.5f, 2.0f, 1.0f), 240, 90, 86);

    public static final SkillSet STELLAR_REMOTE = new SkillSet(
            class_2960.method_60655("shootingstardemo", "stellar_remote"), ModItems.STELLAR_REMOTE,
            List.of(StarSkill.THE_SHOOTING_STAR, TWIN_STAR, StarSkill.GUNGNIR, StarSkill.SEVEN_STARS),
            Set.of(TWIN_STAR));

    /** Every set, in menu order. */
    public static final List<SkillSet> SETS = List.of(STELLAR_REMOTE);

    private ModSkills() {}

    /** Loads the class, so the sets exist (and SkillSet.of answers) once the mod has initialised. */
    public static void init() { }
}
