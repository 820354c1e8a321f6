/*
 * Tests the Stellar Remote's tooltip and the quartet row of its H menu through scripted runs,
 * reading rendered text, fills, action-bar and effect lines from each run's output. The row starts
 * from the tuning file Play writes (power 5, damage 7, speed fast), so the expected 3.0×, damage
 * 10.0 and age values all follow from those saved values.
 */
package dev.sq.quartet;

import static dev.sq.quartet.Play.count;
import static dev.sq.quartet.Play.fresh;
import static dev.sq.quartet.Play.has;
import static dev.sq.quartet.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sq.quartet.client.QuadState;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The Stellar Remote's tooltip and its H menu (jobs 12, 13 and 14). */
class MenuTest {

    @Test
    void onlyTheStellarRemotesTooltipGetsTheQuartetLine() {
        fresh();
        // The tooltip is asked for twice, once with the remote and once with a stick, so the count
        // of 1 shows the stick gets no quartet line.
        List<String> out = run("hold remote", "tooltip", "hold stick", "tooltip");
        assertEquals(1, count(out, "[tooltip] P: Stellar Quartet - four comets, four views"));
        assertTrue(has(out, "[tooltip] Stick"));
    }

    @Test
    void theQuartetRowSitsBeforeTheLockedRowsAndStartsTheViewWithItsSavedTuning() {
        fresh();
        List<String> out = run("hold remote", "mode creative", "menu open", "tick 1", "frame");
        // Captures each menu row's label and its y coordinate at x 28.
        Matcher row = Pattern.compile("text \"\\[.\\]  (\\S+).*\" at \\(28.0,(\\d+)").matcher(String.join("\n", out));
        StringBuilder rows = new StringBuilder();
        while (row.find()) rows.append(row.group(1)).append('@').append(row.group(2)).append(' ');
        // Stock order [SS-01, SS-02 (locked), SS-03, SS-04]; slider rows are 80 apart.
        assertEquals("SS-01@36 SS-03@116 SS-04@196 \u661f\u4e4b\u56db\u91cd\u594f@276 SS-02@356 ", rows.toString());
        // The saved power 5 is clamped to 3; the slider hint says so.
        assertTrue(has(out, "text \"Stellar Quartet \u00b7 Power 3.0\u00d7 \u00b7 scales all four strikes\""));
        // Three ticks after the row is clicked the view has not started; it starts within two
        // more, five in all.
        out = run("menu click quartet", "tick 3");
        assertFalse(QuadState.active, "the ring is still closing");
        out = run("tick 2");
        assertTrue(has(out, "[action bar] STELLAR QUARTET"));
        // Saved damage 7 takes the next step, 10; the unparsable speed keeps 1.
        out = run("click right", "tick 2", "status", "tick 60");
        // The unparsable speed falls back to 1, so two ticks give age 1.
        assertTrue(has(out, "effect StarFx skill=the_shooting_star age=1 "));
        assertTrue(has(out, "crater radius 36.0, damage 10.0"));
        // The frame is taken between the two slider moves, so it shows power 0.5; the last move
        // sets 3, the clamped power the row started with.
        out = run("key P", "tick 1", "menu open", "menu slider quartet 0.5", "frame", "menu slider quartet 3");
        assertTrue(has(out, "text \"Stellar Quartet \u00b7 Power 0.5\u00d7 \u00b7 scales all four strikes\""));
    }

    @Test
    void outsideCreativeTheRowIsDeniedAndItsRightClickSwallowed() {
        fresh();
        // In survival, the quartet row is clicked and right-clicked and Gungnir's row is
        // right-clicked, then the ring is given six ticks to close.
        List<String> out = run("hold remote", "menu open", "menu click quartet", "menu rightclick quartet",
                "menu rightclick gungnir", "tick 6", "frame");
        assertTrue(has(out, "[action bar] Stellar Quartet needs Creative or Spectator mode."));
        // The LOCKED label is drawn at the quartet row's own height, 276.
        assertTrue(has(out, "text \"LOCKED\" at (278.0,276.0)"));
        assertEquals(1, count(out, "[chat] "), "only Gungnir's row tells its info");
        assertFalse(QuadState.active);
    }

    @Test
    void theReticlesHoverEasesIn() {
        fresh();
        // Smoothstep of 0.2 traced: 3(0.2)² − 2(0.2)³ = 0.12 − 0.016 = 0.104.
        List<String> out = run("hold remote", "menu open", "tick 1", "frame");
        // Hover 0.2 eases to 0.104: the corner marks' alpha is 0x54, where the plain ramp gives 0x66.
        assertTrue(has(out, "fill [3,29 -> 5,31] #54ff3348"));
    }
}
