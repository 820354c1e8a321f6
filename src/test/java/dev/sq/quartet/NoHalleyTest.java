package dev.sq.quartet;

import static dev.sq.quartet.Play.count;
import static dev.sq.quartet.Play.fresh;
import static dev.sq.quartet.Play.has;
import static dev.sq.quartet.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The game without the companion mod on the class path (job 2, and the live preview of jobs 8 and 9). */
class NoHalleyTest {

    /** The lines of the fourth level pass (the west view) up to the HUD. */
    private static String westPass(List<String> out) {
        int start = -1, passes = 0;
        StringBuilder west = new StringBuilder();
        for (String line : out) {
            if (line.startsWith("[frame] level pass") && ++passes == 4) start = 0;
            else if (start >= 0 && !(line.startsWith("[frame] effect") || line.startsWith("[frame] post"))) break;
            if (start >= 0) west.append(line).append('\n');
        }
        return west.toString();
    }

    @Test
    void threeCometsFlyAndTheWestViewIsALivePreviewOfAllOfThem() {
        fresh();
        List<String> out = run("hold remote", "mode creative", "key P", "tick 1", "click right", "tick 2", "frame", "status");
        assertTrue(has(out, "[chat] SS-01 / SS-03 / SS-04  //  STELLAR QUARTET  (SS-05 HALLEY needs The Shooting Star Addition)"));
        assertEquals(3, count(out, "[status] effect "));
        assertTrue(has(out, "text \"PREVIEW  -  WEST\""));
        String west = westPass(out);
        // Every comet, without the space layers, with its weight from the quartet though no scene is current there.
        assertTrue(west.contains("post StarFx: bloom\n") && west.contains("post GungnirFx: bloom\n")
                && west.contains("post SevenStarsFx: stars_world, bloom\n"), west);
        assertTrue(west.contains("effect StarFx age=1 weight=0.") && !west.contains("effect StarFx age=1 weight=0.00"), west);
        out = run("tick 34", "frame");
        assertTrue(westPass(out).contains("post SevenStarsFx: bloom\n"), "after time 274 the still starfield goes too");
        assertFalse(has(out, "SS-05"));
    }
}
