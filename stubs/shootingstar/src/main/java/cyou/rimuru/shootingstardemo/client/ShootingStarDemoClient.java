// Stand-in for the base mod Shooting Star Demo, its client entry point: the H key, effect and menu clocks, world render and HUD.
package cyou.rimuru.shootingstardemo.client;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.client.magic.WhiteSpaceRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Registers the H key, then hooks one client end-of-tick listener and two render listeners. Each
 * tick first turns H presses into opening or closing the H menu, then advances FxManager,
 * CutsceneDirector, CastTitles and WhiteSpace in that order. Rendering goes through
 * FxManager.renderWorld at the LAST world stage, and on the HUD through the film, effect,
 * cutscene, title and menu layers, drawn in that order.
 */
public final class ShootingStarDemoClient implements ClientModInitializer {
    /** H (GLFW 72) opens and closes the H menu. */
    public static final class_304 MENU_KEY = new class_304("key.shootingstardemo.white_space", class_3675.class_307.field_1668, 72,
            "key.categories.shootingstardemo");

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(MENU_KEY);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every queued press, so two presses within one tick open and then close the
            // menu, leaving it as it was.
            while (MENU_KEY.method_1436()) {
                if (WhiteSpace.active()) WhiteSpace.close();
                else WhiteSpace.open();
            }
            FxManager.tick();
            // Advances the current scene and drops it once its time reaches its end.
            CutsceneDirector.tick();
            CastTitles.tick();
            WhiteSpace.tick();
        });
        WorldRenderEvents.LAST.register(FxManager::renderWorld);
        HudRenderCallback.EVENT.register((g, ticks) -> {
            // The host's Display builds this counter as a lambda that ignores the flag and returns
            // the frame's tickDelta, which Game.frame sets to 1.0.
            float delta = ticks.method_60637(true);
            FxManager.renderFilmHud(g, delta);
            FxManager.renderHud(g, delta);
            CutsceneDirector.renderHud(g, delta);
            CastTitles.render(g, delta);
            // Drawn last, so the menu sits over every other HUD layer.
            if (WhiteSpace.active()) WhiteSpaceRenderer.render(g, delta);
        });
    }
}
