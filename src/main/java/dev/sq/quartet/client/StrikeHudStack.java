package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.client.fx.GungnirFx;
import cyou.rimuru.shootingstardemo.client.fx.SevenStarsFx;
import cyou.rimuru.shootingstardemo.client.fx.StarFx;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Stacks strike HUD callouts: each strike's callout is dropped by one line for every strike
 * ahead of it in the demo's active effect list whose HUD is still showing. The demo's list and
 * effect timers are read reflectively.
 */
public final class StrikeHudStack {

    /** End of the HUD window, in effect time, per strike type. */
    private static final float STAR_LIMIT = 88f * 4f;
    /**
     * Limits are compared with time(0f). A HUD counts only while 9 <= time < limit, e.g. below 352
     * for a star.
     */
    private static final float GUNGNIR_LIMIT = 161f * 2f;
    private static final float STARS_LIMIT = 60f * 8f;
    /** Vertical pitch between stacked callouts, in px. */
    private static final int LINE = 30;

    /**
     * Cached reflection handles. failed is sticky, so a missing field is logged once and never
     * retried.
     */
    private static Field activeField;
    private static List<?> active;
    private static Method timeMethod;
    private static Class<?> timeOwner;
    private static boolean failed;

    private StrikeHudStack() {}

    /** Px to drop strike {@code self}'s callout; 0 when it is not in the list or nothing is above it. */
    public static int offset(Object self) {
        // Example: two live strikes ahead of self in the list give 2 * 30 = 60 px.
        if (!ensure()) {
            return 0;
        }
        try {
            int above = 0;
            // If iterating the demo's list throws, the catch below returns 0.
            for (Object fx : active) {
                if (fx == self) {
                    return above * LINE;
                }
                if (live(fx)) {
                    above++;
                }
            }
            return 0; // self isn't in the active list
        } catch (Throwable t) {
            return 0; // a failed read costs the stacking, never the frame
        }
    }

    /** Whether a strike effect's HUD is currently showing. */
    private static boolean live(Object fx) {
        float cap;
        if (fx instanceof StarFx) {
            cap = STAR_LIMIT;
        } else if (fx instanceof GungnirFx) {
            cap = GUNGNIR_LIMIT;
        } else if (fx instanceof SevenStarsFx) {
            cap = STARS_LIMIT;
        } else {
            return false;
        }
        try {
            Class<?> c = fx.getClass();
            // Only one method handle is cached, so it is looked up again whenever the strike class
            // changes between calls.
            if (timeOwner != c) {
                timeOwner = c;
                timeMethod = c.getMethod("time", float.class);
            }
            float time = (Float) timeMethod.invoke(fx, 0f);
            return time >= 9f && time < cap;
        } catch (Throwable t) {
            return false; // an unreadable strike stops counting, it does not stop the frame
        }
    }

    private static boolean ensure() {
        if (failed) {
            return false;
        }
        // The list reference is captured once; later calls read its current contents.
        if (active != null) {
            return true;
        }
        try {
            activeField = FxManager.class.getDeclaredField("ACTIVE");
            activeField.setAccessible(true);
            Object value = activeField.get(null);
            if (!(value instanceof List)) {
                throw new IllegalStateException("FxManager.ACTIVE is not a list");
            }
            active = (List<?>) value;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] strike HUD stack unavailable", t);
            return false;
        }
    }
}
