// Stand-in for Fabric API: HUD render callback, called after the world in each frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(list -> (g, ticks) -> list.forEach(l -> l.onHudRender(g, ticks)));

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
