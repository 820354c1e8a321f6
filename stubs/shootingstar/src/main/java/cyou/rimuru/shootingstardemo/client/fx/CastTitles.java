// Stand-in for the base mod Shooting Star Demo, CastTitles: the chapter title each started comet shows for a while.
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.magic.Skill;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class CastTitles {
    /** Ticks a title stays. */
    private static final int LIFE = 60;
    private static final List<Title> TITLES = new ArrayList<>();
    private static int clock;

    private CastTitles() {}

    record Title(Skill skill, String text, int start) { }

    /** A comet started: its title, e.g. "SS-01 THE SHOOTING STAR". */
    public static void push(Skill skill) {
        TITLES.add(new Title(skill, skill.tier() + " " + skill.title().toUpperCase(Locale.ROOT), clock));
    }

    /** Once per client tick: expires old titles. */
    public static void tick() {
        clock++;
        TITLES.removeIf(t -> clock - t.start() >= LIFE);
    }

    /** Each current title, centred, one under another, fading in and out. */
    public static void render(class_332 g, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        int y = g.method_51443() / 4;
        for (Title title : new ArrayList<>(TITLES)) {
            float age = clock - title.start() + delta;
            float fade = Math.max(0f, Math.min(1f, Math.min(age / 8f, (LIFE - age) / 12f)));
            int alpha = Math.max(8, Math.round(255 * fade));
            int x = (g.method_51421() - font.method_1727(title.text())) / 2;
            g.method_51433(font, title.text(), x, y, (alpha << 24) | title.skill().color(), true);
            y += 12;
        }
    }
}
