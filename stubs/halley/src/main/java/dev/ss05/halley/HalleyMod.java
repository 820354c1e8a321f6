// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), its main entry point.
package dev.ss05.halley;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HalleyMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("ss05_halley");

    @Override
    public void onInitialize() {
        HalleyTuning t = HalleyConfig.tuning();
        LOGGER.info("[SS-05 Halley] ready (power {}, speed {})", t.power(), t.speed());
    }
}
