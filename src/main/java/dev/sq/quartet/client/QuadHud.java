/*
 * Darkens the whole GUI area with an overlay whose opacity follows QuadState.fadeAlpha, skipping
 * the fill when the fade is near zero.
 */
package dev.sq.quartet.client;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class QuadHud {
    public static final class_2960 ID = class_2960.method_60655("star_quartet", "quad_overlay");

    private QuadHud() {
    }

    public static void render(class_332 g, class_9779 tickCounter) {
        float fade = QuadState.fadeAlpha;
        if (fade > 0.001f) {
            // Example: fade 0.5 gives alpha 127, shifted into the colour's top byte.
            int alpha = Math.min(255, (int) (fade * 255f));
            g.method_25294(0, 0, g.method_51421(), g.method_51443(), alpha << 24);
        }
    }
}
