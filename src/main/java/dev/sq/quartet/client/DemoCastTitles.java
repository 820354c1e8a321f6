package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.magic.Skill;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-skill isolation of CastTitles' shared title pool, reached through reflection.
 */
public final class DemoCastTitles {
    private DemoCastTitles() {}

    private static Field titlesField;
    private static Method skillMethod;
    private static boolean ready, failed, logged;

    /**
     * Resolved once. A failure is permanent and is logged only that one time.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            titlesField = CastTitles.class.getDeclaredField("TITLES");
            titlesField.setAccessible(true);
            // The nested Title class is resolved by name.
            skillMethod = Class.forName(CastTitles.class.getName() + "$Title").getDeclaredMethod("skill");
            skillMethod.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cast title hooks unavailable", t);
            return false;
        }
    }

    /**
     * Run {@code body} with the title pool holding only titles of {@code only}, then restore
     * the pool to its earlier contents.
     */
    @SuppressWarnings("unchecked")
    public static void withOnly(Skill only, Runnable body) {
        // With a null skill or missing hooks, body is not run at all.
        if (only == null || !ensure()) return;
        List<Object> pool;
        try {
            // If the pool cannot be read, body is skipped too.
            pool = (List<Object>) titlesField.get(null);
        } catch (Throwable t) {
            return;
        }
        // Snapshot taken before filtering, since the pool itself is mutated in place.
        List<Object> saved = new ArrayList<>(pool);
        try {
            pool.removeIf(title -> {
                try {
                    // Titles are kept only when the skill is the same instance.
                    return skillMethod.invoke(title) != only;
                } catch (Throwable t) {
                    return true; // unreadable titles are dropped
                }
            });
            // An exception from body is logged only the first time and is never rethrown.
            body.run();
        } catch (Throwable t) {
            if (!logged) {
                logged = true;
                StarQuartet.LOGGER.error("[Star Quartet] cast title playback failed", t);
            }
        } finally {
            // Runs even when body throws, and it refills the same list object rather than
            // replacing the field.
            pool.clear();
            // Restore the snapshot; titles pushed while the body ran are discarded.
            pool.addAll(saved);
        }
    }
}
