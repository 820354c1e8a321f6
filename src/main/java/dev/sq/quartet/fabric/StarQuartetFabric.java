/*
 * At mod initialisation, points the companion check at the Fabric loader, then registers the
 * quartet cast payload for client-to-server play traffic and hands each received payload, with its
 * sending player, to QuartetNetwork.handleCast.
 */
package dev.sq.quartet.fabric;

import dev.sq.quartet.Env;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;

public final class StarQuartetFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Re-pointed before anything asks HalleySupport (CinemaDirector reads it when first loaded).
        Env.modLoaded = FabricLoader.getInstance()::isModLoaded;

        // The payload type and codec are registered before the receiver is bound, since the
        // receiver is keyed by this same type.
        PayloadTypeRegistry.playC2S().register(QuartetCastPayload.TYPE, QuartetCastPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(QuartetCastPayload.TYPE,
                (payload, context) -> QuartetNetwork.handleCast(payload, context.player()));
    }
}
