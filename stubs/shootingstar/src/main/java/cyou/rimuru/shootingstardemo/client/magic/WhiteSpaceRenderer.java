// Stand-in for the base mod Shooting Star Demo, WhiteSpaceRenderer: draws the H menu, one row under another, with the reticle on the hovered row.
package cyou.rimuru.shootingstardemo.client.magic;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;
import cyou.rimuru.shootingstardemo.registry.ModSkills;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class WhiteSpaceRenderer {
    private static final int LEFT = 28;
    private static final int TOP = 36;
    private static final int SLIDER_WIDTH = 160;

    private WhiteSpaceRenderer() {}

    /** Vertical distance from a row to the next. */
    public static int pitch(Skill row) { return 33; }

    /** Height of the slider panel under a row's title (0: no panel). */
    public static float tail(Skill row) { return 0f; }

    public static void render(class_332 g, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        SkillSet set = ModSkills.STELLAR_REMOTE;
        float ring = WhiteSpace.ring(delta);
        int alpha = Math.max(8, Math.round(255 * ring)) << 24;
        int band = Math.max(8, Math.round(64 * ring)) << 24;
        g.method_51433(font, "WHITE SPACE  \u00b7  " + set.id, LEFT, TOP - 20, alpha | 0xFFFFFF, true);
        int y = TOP;
        for (Skill row : LockedSkill.rows(set)) {
            String id = row.id();
            if (id.equals(WhiteSpace.chosen())) g.method_25294(LEFT - 4, y - 3, LEFT + 240, y + 11, band | row.color());
            g.method_51433(font, SkillKeys.label(row) + "  " + row.tier() + "  " + row.title(), LEFT, y, alpha | row.color(), true);
            if (WhiteSpace.deniedShown(id)) g.method_51433(font, "LOCKED", LEFT + 250, y, alpha | 0xFF5555, true);
            if (id.equals(WhiteSpace.hovered())) drawReticle(g, LEFT - 14, y + 4, 5, row.color(), delta);
            float tail = tail(row);
            if (row.power() != null && tail > 0) drawSlider(g, font, set, row, y + 12, tail, alpha);
            y += pitch(row);
        }
    }

    /** The reticle on the hovered row, with the menu's hover value. */
    static void drawReticle(class_332 g, int x, int y, int size, int color, float delta) {
        reticle(g, x, y, size, WhiteSpace.hoverValue(delta), color);
    }

    /** Four corner marks that close in on (x, y) and brighten as hover goes from 0 to 1. */
    static void reticle(class_332 g, int x, int y, int size, float hover, int color) {
        float h = Math.max(0f, Math.min(1f, hover));
        int gap = Math.round(size * (2f - h));
        int argb = (Math.round(255 * (0.25f + 0.75f * h)) << 24) | (color & 0xFFFFFF);
        g.method_25294(x - gap - 2, y - gap - 2, x - gap, y - gap, argb);
        g.method_25294(x + gap, y - gap - 2, x + gap + 2, y - gap, argb);
        g.method_25294(x - gap - 2, y + gap, x - gap, y + gap + 2, argb);
        g.method_25294(x + gap, y + gap, x + gap + 2, y + gap + 2, argb);
    }

    /** Slider bar and knob at the row's power, with the hint under it when the panel is tall enough. */
    private static void drawSlider(class_332 g, class_327 font, SkillSet set, Skill row, int y, float tail, int alpha) {
        Power range = row.power();
        float f = (range.clamp(SkillTuning.power(row)) - range.min()) / Math.max(1.0E-6f, range.max() - range.min());
        g.method_25294(LEFT, y + 4, LEFT + SLIDER_WIDTH, y + 6, alpha | 0x404040);
        int knob = LEFT + Math.round(f * SLIDER_WIDTH);
        g.method_25294(knob - 2, y + 1, knob + 2, y + 9, alpha | row.color());
        class_2561 hint = WhiteSpace.sliderHint("power:" + set.id.method_12832() + ":" + row.id());
        if (hint != null && tail >= 24) g.method_51433(font, hint.getString(), LEFT, y + 14, alpha | 0xC0C0C0, true);
    }
}
