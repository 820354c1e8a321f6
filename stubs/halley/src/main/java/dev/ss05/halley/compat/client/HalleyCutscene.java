// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), HalleyCutscene: the SS-05 scene.
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;

public final class HalleyCutscene {
    /** Effect age at which the scene is over. */
    private static final int END_AGE = 116;

    private HalleyCutscene() {}

    public static Cutscene of(SpellFx fx) {
        return new Cutscene(fx.subject(), fx.caption(), HalleyFx.TIME_SCALE, Math.round(END_AGE * HalleyFx.TIME_SCALE), 36f, 54f,
                fx.age(), fx.speed());
    }
}
