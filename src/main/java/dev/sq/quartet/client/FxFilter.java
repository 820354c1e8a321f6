package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FxFilter {
    /**
     * Holds FxManager's own ACTIVE list, not a copy. only() and restore() change what FxManager
     * renders.
     */
    private static Field activeField;
    private static List<SpellFx> active;
    private static List<SpellFx> snapshot;
    private static boolean ready, failed;

    private FxFilter() {}

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            activeField = FxManager.class.getDeclaredField("ACTIVE");
            activeField.setAccessible(true);
            Object value = activeField.get(null);
            if (!(value instanceof List<?>)) throw new IllegalStateException("FxManager.ACTIVE is not a list");
            @SuppressWarnings("unchecked") List<SpellFx> cast = (List<SpellFx>) value;
            active = cast;
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] effect filter unavailable", t);
            return false;
        }
    }

    /** Snapshot the effects active this frame. */
    public static void begin() {
        // This must run before the first only(), because only() clears the shared list and the
        // snapshot is the sole way back.
        if (!ensure()) return;
        snapshot = new ArrayList<>(active);
    }

    /** Put the full snapshotted set back before the next viewer's filter edit. */
    public static void restore() {
        // Does nothing until begin() has succeeded. After end() the snapshot is null, so this
        // becomes a no-op.
        if (!ready || snapshot == null) return;
        active.clear();
        active.addAll(snapshot);
    }

    /** Leave at most one effect in the shared active list. */
    public static void only(SpellFx fx) {
        if (!ready) return;
        active.clear();
        // A null fx leaves the list empty, so no effect renders.
        if (fx != null) active.add(fx);
    }

    /** Restore the full set and drop the snapshot. */
    public static void end() {
        restore();
        snapshot = null;
    }
}
