package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.client.fx.FxManager;

import dev.sq.quartet.client.QuadState;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubs.launch.Launcher;

/** Drives the stand-in game through its launcher, one action a line, as a player does. */
final class Play {
    static {
        // The quartet row's saved tuning, read once when the H-menu entry installs: power above its
        // range, a damage between two steps and an unparsable speed.
        try {
            Files.createDirectories(Path.of("config"));
            Files.writeString(Path.of("config", "shootingstardemo-tuning.properties"),
                    "stellar_remote.quartet.power=5\nstellar_remote.quartet.damage=7\nstellar_remote.quartet.speed=fast\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Play() {}

    static List<String> run(String... actions) {
        return Launcher.run(actions);
    }

    /** No run, fade or cooldown left, no live effect, keys as the game binds them, nothing held, survival. */
    static void fresh() {
        run("reset", "menu close", "rebind key.socialInteractions P", "rebind key.star_quartet.cast P");
        if (QuadState.active) run("key ESC");
        while (QuadState.cooldown > 0 || QuadState.exitStage != 0 || FxManager.active()) run("tick 20");
        run("reset");
    }

    static boolean has(List<String> lines, String part) {
        return lines.stream().anyMatch(line -> line.contains(part));
    }

    static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }
}
