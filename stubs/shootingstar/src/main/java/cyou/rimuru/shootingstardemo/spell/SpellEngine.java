// Stand-in for the base mod Shooting Star Demo, SpellEngine: the server's running spells, ticked each server tick.
package cyou.rimuru.shootingstardemo.spell;

import java.util.ArrayList;
import java.util.List;

public final class SpellEngine {
    private static final List<ActiveSpell> RUNNING = new ArrayList<>();

    private SpellEngine() {}

    public static void start(ActiveSpell spell) {
        spell.start();
        RUNNING.add(spell);
    }

    /** From ServerTickEvents.END_SERVER_TICK. */
    public static void tick() {
        for (ActiveSpell spell : new ArrayList<>(RUNNING)) spell.tick();
        RUNNING.removeIf(ActiveSpell::finished);
    }

    public static int running() { return RUNNING.size(); }
}
