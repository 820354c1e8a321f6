// Stand-in for the base mod Shooting Star Demo, SevenStarsCutscenes: the SS-04 scene (it runs past time 274, where the galaxy swaps to the still starfield).
package cyou.rimuru.shootingstardemo.client.cinematic;

import cyou.rimuru.shootingstardemo.client.fx.SevenStarsFx;

public final class SevenStarsCutscenes {
    /** Effect age at which the scene is over. */
    private static final int END_AGE = 67;

    private SevenStarsCutscenes() {}

    public static Cutscene sevenStars(Subject subject, SevenStarsFx fx) {
        return new Cutscene(subject, fx.caption(), SevenStarsFx.TIME_SCALE, Math.round(END_AGE * SevenStarsFx.TIME_SCALE), 48f, 64f,
                fx.age(), fx.speed());
    }
}
