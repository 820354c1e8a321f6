// Stand-in for the base mod Shooting Star Demo, SevenStarsFx: the SS-04 strike effect (time = (age + partial) * 8).
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.cinematic.SevenStarsCutscenes;
import cyou.rimuru.shootingstardemo.client.render.PostPass;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class SevenStarsFx extends SpellFx {
    public static final float TIME_SCALE = 8f;
    private static final int LIFE = 70;
    /** The callout shows while 9 <= time(0) < this. */
    private static final float HUD_LIMIT = 60f * TIME_SCALE;
    private static final int HUD_X = 12;
    private static final int HUD_Y = 40;

    public SevenStarsFx(class_243 target, float power, float speed) {
        super(StarSkill.SEVEN_STARS, target, power, speed, LIFE, TIME_SCALE);
    }

    @Override
    public Cutscene cutscene() { return SevenStarsCutscenes.sevenStars(subject(), this); }

    @Override
    public List<PostPass> passes() {
        return new ArrayList<>(List.of(new PostPass("stars_space"), new PostPass("stars_world"), new PostPass("bloom")));
    }

    /** The strike's callout line. */
    @Override
    public void renderHud(class_332 g, float delta) {
        float t = time(0f);
        if (t < 9f || t >= HUD_LIMIT) return;
        g.method_51433(class_310.method_1551().field_1772, callout(t), HUD_X, HUD_Y, 0xFF000000 | color(), true);
    }
}
