// Stand-in for the base mod Shooting Star Demo, its main entry point: items, skill sets and the server's spell ticking.
package cyou.rimuru.shootingstardemo;

import cyou.rimuru.shootingstardemo.registry.ModItems;
import cyou.rimuru.shootingstardemo.registry.ModSkills;
import cyou.rimuru.shootingstardemo.spell.SpellEngine;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public final class ShootingStarDemo implements ModInitializer {
    @Override
    public void onInitialize() {
        ModItems.init();
        ModSkills.init();
        ServerTickEvents.END_SERVER_TICK.register(server -> SpellEngine.tick());
    }
}
