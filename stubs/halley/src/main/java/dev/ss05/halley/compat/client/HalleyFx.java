// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), HalleyFx: SS-05 Halley's effect (cyan, bloom only).
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.client.render.PostPass;

import dev.ss05.halley.compat.StarBridge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;

public class HalleyFx extends SpellFx {
    public static final float TIME_SCALE = 3f;

    public HalleyFx(class_243 target, float power, float speed) {
        super(StarBridge.SKILL, target, power, speed, StarBridge.SKILL.duration(), TIME_SCALE);
    }

    @Override
    public Cutscene cutscene() { return HalleyCutscene.of(this); }

    @Override
    public List<PostPass> passes() { return new ArrayList<>(List.of(new PostPass("bloom"))); }
}
