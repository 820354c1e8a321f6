package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.magic.MagicItem;
import cyou.rimuru.shootingstardemo.registry.ModSkills;

import dev.sq.quartet.Env;
import dev.sq.quartet.menu.StarQuartetMenu;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client entry points for the Stellar Quartet: key handling and click hooks,
 * all delegating to {@link QuadState}.
 */
public final class QuartetClient {
    public static final class_304 KEY_QUARTET = new class_304(
        "key.star_quartet.cast", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P,
        "key.categories.star_quartet");

    private QuartetClient() {
    }

    public static void onEndTick(class_310 mc) {
        // Drains every queued press, and each press toggles. Presses while a screen is open are
        // consumed and dropped.
        while (KEY_QUARTET.method_1436()) {
            if (mc.field_1724 == null || Env.screenOpen.getAsBoolean()) continue;
            onQuartetKey(mc);
        }
        StarQuartetMenu.tick();
        // Runs every tick, even when inactive, so the cooldown and the fade stages keep advancing.
        QuadState.tick(mc);
    }

    /** One quartet key press: exits an active run at once, else starts one through the checks. */
    public static void onQuartetKey(class_310 mc) {
        if (QuadState.active) QuadState.hardExit(mc);
        else if (QuadState.canStart(mc)) QuadState.start(mc);
    }

    /**
     * Whether the quartet should take the social key: always while active,
     * otherwise only off cooldown with the Stellar Remote held in Creative or
     * Spectator mode.
     */
    public static boolean shouldStealSocialKey(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null) return false;
        if (Env.screenOpen.getAsBoolean()) return false;
        // While a run is active the key is always taken, fired or not, so the same key can end it.
        if (QuadState.active) return true;
        if (QuadState.cooldown > 0) return false;
        if (!MagicItem.holds(mc.field_1724, ModSkills.STELLAR_REMOTE)) return false;
        return mc.field_1724.method_7337() || mc.field_1724.method_7325();
    }

    /**
     * Attack click while observing: toggle auto-ring ↔ aim mode. Returns
     * whether the click was consumed.
     */
    public static boolean onAttack() {
        class_310 mc = class_310.method_1551();
        if (!observing(mc)) return false;
        QuadState.toggleAim(mc);
        return true;
    }

    /**
     * Use click (right-click) while observing: fires the volley. Returns
     * whether the click was consumed.
     */
    public static boolean onUse() {
        class_310 mc = class_310.method_1551();
        if (!observing(mc)) return false;
        QuadState.fire(mc);
        return true;
    }

    /** Active, not yet fired and not exiting. */
    private static boolean observing(class_310 mc) {
        // Once fired, clicks are no longer consumed and reach the game as normal.
        return QuadState.active && !QuadState.fired && QuadState.exitStage == 0
            && mc.field_1724 != null;
    }
}
