/*
 * Wires the platform-neutral quartet code into the Fabric client at startup. It first fills Env's
 * hooks with client-side implementations for sending to the server, messaging a player, reading
 * and setting the hideGui flag, and checking or closing the open screen. It then registers the
 * quartet key, an end-of-tick handler, a HUD render callback and a tooltip callback.
 */
package dev.sq.quartet.fabric;

import dev.sq.quartet.Env;
import dev.sq.quartet.client.QuadHud;
import dev.sq.quartet.client.QuartetClient;
import dev.sq.quartet.client.QuartetTooltip;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_5522;

public final class StarQuartetFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Env.toServer = ClientPlayNetworking::send;
        Env.messages = (player, message, overlay) -> player.method_7353(message, overlay);
        // Both hideGui hooks fetch the client instance on each call instead of capturing it once.
        Env.hideGui = () -> class_310.method_1551().field_1690.field_1842;
        Env.setHideGui = value -> class_310.method_1551().field_1690.field_1842 = value;
        Env.screenOpen = () -> class_310.method_1551().field_1755 != null;
        Env.closeSocialScreen = () -> {
            class_310 client = class_310.method_1551();
            // Closes the open screen only when it is the social interactions screen.
            if (client.field_1755 instanceof class_5522) {
                client.method_1507(null);
            }
        };

        KeyBindingHelper.registerKeyBinding(QuartetClient.KEY_QUARTET);
        ClientTickEvents.END_CLIENT_TICK.register(QuartetClient::onEndTick);
        HudRenderCallback.EVENT.register(QuadHud::render);

        // The adapter drops the tooltip context and type, passing only the stack and the line list
        // it appends to.
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) ->
                QuartetTooltip.append(stack, lines));
    }
}
