// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), HalleySpell: the SS-05 comet, a long-tailed one.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.spell.ActiveSpell;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.compat.client.HalleyFx;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_3222;

public class HalleySpell extends ActiveSpell {
    private final HalleyParams params;

    public HalleySpell(class_3222 caster, class_243 target, long seed, HalleyParams params) {
        super(caster, target, seed, StarBridge.SKILL, StarBridge.SKILL.duration(), params.speed());
        this.params = params;
    }

    @Override
    protected SpellFx createFx() {
        return new HalleyFx(target, params.power(), params.speed());
    }

    @Override
    protected String impactReport() {
        return String.format(Locale.ROOT, "tail %.0f blocks long, from Y %d", 80f * params.power(), params.originY());
    }
}
