// Stand-in for the base mod Shooting Star Demo, GungnirCutscenes: the SS-03 scene.
package cyou.rimuru.shootingstardemo.client.cinematic;

import cyou.rimuru.shootingstardemo.client.fx.GungnirFx;

public final class GungnirCutscenes {
    /** Effect age at which the scene is over. */
    private static final int END_AGE = 165;

    private GungnirCutscenes() {}

    public static Cutscene gungnir(Subject subject, GungnirFx fx) {
        return new Cutscene(subject, fx.caption(), GungnirFx.TIME_SCALE, Math.round(END_AGE * GungnirFx.TIME_SCALE), 30f, 40f,
                fx.age(), fx.speed());
    }
}
