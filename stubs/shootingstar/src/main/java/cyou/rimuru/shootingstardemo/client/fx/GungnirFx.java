// Stand-in for the base mod Shooting Star Demo, GungnirFx: the SS-03 strike effect (time = (age + partial) * 2).
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.cinematic.GungnirCutscenes;
import cyou.rimuru.shootingstardemo.client.render.PostPass;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class GungnirFx extends SpellFx {
    public static final float TIME_SCALE = 2f;
    private static final int LIFE = 170;
    /** The callout shows while 9 <= time(0) < this. */
    private static final float HUD_LIMIT = 161f * TIME_SCALE;
    private static final int HUD_X = 12;
    private static final int HUD_Y = 40;

    public GungnirFx(class_243 target, float power, float speed) {
        super(StarSkill.GUNGNIR, target, power, speed, LIFE, TIME_SCALE);
    }

    @Override
    public Cutscene cutscene() { return GungnirCutscenes.gungnir(subject(), this); }

    @Override
    public List<PostPass> passes() {
        return new ArrayList<>(List.of(new PostPass("gungnir_space"), new PostPass("gungnir_mech"), new PostPass("bloom")));
    }

    /** The strike's callout line. */
    @Override
    public void renderHud(class_332 g, float delta) {
        float t = time(0f);
        if (t < 9f || t >= HUD_LIMIT) return;
        g.method_51433(class_310.method_1551().field_1772, callout(t), HUD_X, HUD_Y, 0xFF000000 | color(), true);
    }
}
