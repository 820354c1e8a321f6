// Stand-in for the base mod Shooting Star Demo, SevenStars: the SS-04 spell, seven stars spread around the target as far as power says.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.magic.Tuning;
import cyou.rimuru.shootingstardemo.spell.ActiveSpell;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_3222;

public class SevenStars extends ActiveSpell {
    private final Tuning tuning;

    public SevenStars(class_3222 caster, class_243 target, long seed, Tuning tuning) {
        super(caster, target, seed, StarSkill.SEVEN_STARS, StarSkill.SEVEN_STARS.duration(), tuning.speed());
        this.tuning = tuning;
    }

    @Override
    protected SpellFx createFx() {
        return new SevenStarsFx(target, tuning.power(), tuning.speed());
    }

    @Override
    protected String impactReport() {
        return String.format(Locale.ROOT, "7 stars over radius %.1f, damage %s", 20.0f * tuning.power(),
                damageText(tuning.damage()));
    }
}
