// Stand-in for the companion mod The Shooting Star Addition (dev.ss05.halley), HalleyConfig: its tuning, read from ss05_halley.properties.
package dev.ss05.halley;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class HalleyConfig {
    private static final float MIN = 0.3f;
    private static final float MAX = 3.0f;

    private HalleyConfig() {}

    /** Read on every call, so an edited file counts from the next cast; missing or bad values give 1. */
    public static HalleyTuning tuning() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("ss05_halley.properties");
        Properties p = new Properties();
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                p.load(in);
            } catch (IOException e) {
                HalleyMod.LOGGER.warn("[SS-05 Halley] config unreadable: {}", file, e);
            }
        }
        return new HalleyTuning(value(p.getProperty("power")), value(p.getProperty("speed")));
    }

    private static float value(String text) {
        if (text == null) return 1f;
        try {
            float v = Float.parseFloat(text.trim());
            return Float.isFinite(v) ? Math.max(MIN, Math.min(MAX, v)) : 1f;
        } catch (NumberFormatException e) {
            return 1f;
        }
    }
}
