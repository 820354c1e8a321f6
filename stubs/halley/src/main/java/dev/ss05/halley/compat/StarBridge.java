// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), StarBridge: the skill it adds to Shooting Star Demo.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.SimpleSkill;
import cyou.rimuru.shootingstardemo.magic.Skill;

public final class StarBridge {
    public static final Skill SKILL = new SimpleSkill("halley", "SS-05", "Halley", 0x9BE8FF, new Power(0.3f, 3.0f, 1.0f), 400, 120, 0);

    private StarBridge() {}
}
