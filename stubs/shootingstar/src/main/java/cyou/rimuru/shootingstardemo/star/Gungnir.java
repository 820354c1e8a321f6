// Stand-in for the base mod Shooting Star Demo, Gungnir: the SS-03 spell, a lance of light whose depth grows with power.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.client.fx.GungnirFx;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.magic.Tuning;
import cyou.rimuru.shootingstardemo.spell.ActiveSpell;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_3222;

public class Gungnir extends ActiveSpell {
    private final Tuning tuning;

    public Gungnir(class_3222 caster, class_243 target, long seed, Tuning tuning) {
        super(caster, target, seed, StarSkill.GUNGNIR, StarSkill.GUNGNIR.duration(), tuning.speed());
        this.tuning = tuning;
    }

    @Override
    protected SpellFx createFx() {
        return new GungnirFx(target, tuning.power(), tuning.speed());
    }

    @Override
    protected String impactReport() {
        return String.format(Locale.ROOT, "lance depth %.1f, damage %s", 30.0f * tuning.power(),
                damageText(tuning.damage()));
    }
}
