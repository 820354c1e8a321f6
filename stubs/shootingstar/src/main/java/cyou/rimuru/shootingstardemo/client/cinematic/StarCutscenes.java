// Stand-in for the base mod Shooting Star Demo, StarCutscenes: the SS-01 scene.
package cyou.rimuru.shootingstardemo.client.cinematic;

import cyou.rimuru.shootingstardemo.client.fx.StarFx;

public final class StarCutscenes {
    /** Effect age at which the scene is over. */
    private static final int END_AGE = 94;

    private StarCutscenes() {}

    public static Cutscene theShootingStar(Subject subject, StarFx fx) {
        return new Cutscene(subject, fx.caption(), StarFx.TIME_SCALE, Math.round(END_AGE * StarFx.TIME_SCALE), 40f, 60f,
                fx.age(), fx.speed());
    }
}
