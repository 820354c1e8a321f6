// Stand-in for Fabric API: world render events.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_4184;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    /** After everything else of the level render. */
    public static final Event<Last> LAST = new Event<>(list -> ctx -> list.forEach(l -> l.onLast(ctx)));

    public interface Last {
        void onLast(WorldRenderContext context);
    }

    public interface WorldRenderContext {
        class_4184 camera();

        Matrix4f projectionMatrix();

        Matrix4f positionMatrix();

        class_9779 tickCounter();
    }
}
