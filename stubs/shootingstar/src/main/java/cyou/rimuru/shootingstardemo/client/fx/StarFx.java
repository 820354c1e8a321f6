// Stand-in for the base mod Shooting Star Demo, StarFx: the SS-01 strike effect (time = (age + partial) * 4).
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.cinematic.StarCutscenes;
import cyou.rimuru.shootingstardemo.client.render.PostPass;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class StarFx extends SpellFx {
    public static final float TIME_SCALE = 4f;
    private static final int LIFE = 100;
    /** The callout shows while 9 <= time(0) < this. */
    private static final float HUD_LIMIT = 88f * TIME_SCALE;
    private static final int HUD_X = 12;
    private static final int HUD_Y = 40;

    public StarFx(class_243 target, float power, float speed) {
        super(StarSkill.THE_SHOOTING_STAR, target, power, speed, LIFE, TIME_SCALE);
    }

    @Override
    public Cutscene cutscene() { return StarCutscenes.theShootingStar(subject(), this); }

    @Override
    public List<PostPass> passes() {
        return new ArrayList<>(List.of(new PostPass("star_space"), new PostPass("star_gun"), new PostPass("bloom")));
    }

    /** The strike's callout line. */
    @Override
    public void renderHud(class_332 g, float delta) {
        float t = time(0f);
        if (t < 9f || t >= HUD_LIMIT) return;
        g.method_51433(class_310.method_1551().field_1772, callout(t), HUD_X, HUD_Y, 0xFF000000 | color(), true);
    }
}
