// Stand-in for the base mod Shooting Star Demo, ShootingStar: the SS-01 spell, one comet whose crater grows with power.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.client.fx.StarFx;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.magic.Tuning;
import cyou.rimuru.shootingstardemo.spell.ActiveSpell;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_3222;

public class ShootingStar extends ActiveSpell {
    private final Tuning tuning;

    public ShootingStar(class_3222 caster, class_243 target, long seed, Tuning tuning) {
        super(caster, target, seed, StarSkill.THE_SHOOTING_STAR, StarSkill.THE_SHOOTING_STAR.duration(), tuning.speed());
        this.tuning = tuning;
    }

    @Override
    protected SpellFx createFx() {
        return new StarFx(target, tuning.power(), tuning.speed());
    }

    @Override
    protected String impactReport() {
        return String.format(Locale.ROOT, "crater radius %.1f, damage %s", 12.0f * tuning.power(),
                damageText(tuning.damage()));
    }
}
