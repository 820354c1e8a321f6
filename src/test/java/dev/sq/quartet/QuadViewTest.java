/*
 * Tests the client quad view end to end: starting and stopping it with P, P's sharing with the
 * social key, clicks, the four level passes, the split window, the overlay and HUD, each view's
 * movie, and the run's closing stages and timeouts. Each test drives the game through Play.run and
 * checks the returned log lines, or reads QuadState and CutsceneDirector after a run. The passes()
 * helper regroups a frame's log so each entry is one level pass with the effect, post and hand
 * lines that follow it; the tests index those entries 0 to 3 as quadrants in drawing order.
 */
package dev.sq.quartet;

import static dev.sq.quartet.Play.count;
import static dev.sq.quartet.Play.fresh;
import static dev.sq.quartet.Play.has;
import static dev.sq.quartet.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;

import dev.sq.quartet.client.QuadState;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The client side: keys, clicks, the four views, the overlay and the run's lifecycle (jobs 4-11). */
class QuadViewTest {
    /**
     * The action-bar line shown when a run starts; several tests take it as proof that the view
     * began.
     */
    private static final String STARTED = "[action bar] STELLAR QUARTET  //  RIGHT-CLICK to fire  \u00b7  P to exit";

    /** A run started with P (reaching the social key, as bound by default) and fired. */
    private static List<String> fired(int ticks) {
        fresh();
        // After fresh() P is bound to both the social key and the quartet key, so this start also
        // goes through the shared-key path.
        run("hold remote", "mode creative", "key P", "tick 1", "click right");
        // Ticks are counted from the firing click; the frame is recorded last so its passes show
        // the effects at that age.
        return run("tick " + ticks, "frame");
    }

    /** The frame record's lines from each level pass up to the next pass or the first HUD line. */
    private static List<String> passes(List<String> out) {
        // Precondition: the first effect, post or hand line must follow a level pass, since it is
        // joined onto the last entry.
        List<String> passes = new ArrayList<>();
        for (String line : out) {
            // Each level pass opens a new entry; lines of any other kind, such as HUD text, are
            // skipped.
            if (line.startsWith("[frame] level pass")) passes.add(line);
            else if (line.startsWith("[frame] effect") || line.startsWith("[frame] post") || line.startsWith("[frame] hand")) {
                // Joins the line to the latest pass with a newline, so a test can split an entry
                // back into lines.
                passes.set(passes.size() - 1, passes.get(passes.size() - 1) + "\n" + line);
            }
        }
        return passes;
    }

    @Test
    void theQuartetKeyStartsTheViewAndEndsItAtOnce() {
        fresh();
        // With the social key moved to O, P reaches only the quartet key.
        List<String> out = run("hold remote", "mode creative", "rebind key.socialInteractions O", "key P", "tick 1", "status");
        assertTrue(has(out, STARTED));
        assertTrue(has(out, "hideGui true"));
        // While the view runs the cutscene director is not automatic; ending the view with P
        // restores it and shows the GUI again.
        assertFalse(CutsceneDirector.automatic());
        out = run("key P", "tick 1", "status");
        assertFalse(QuadState.active);
        assertTrue(has(out, "hideGui false"));
        assertTrue(CutsceneDirector.automatic());
    }

    @Test
    void quartetKeyRefusalsDroppedPressesAndCooldown() {
        fresh();
        // Creative but without the remote: the hand refusal comes first.
        List<String> out = run("rebind key.socialInteractions O", "mode creative", "key P", "tick 1");
        assertTrue(has(out, "[action bar] Stellar Quartet needs the Stellar Remote in hand."));
        out = run("hold remote", "mode survival", "key P", "tick 1");
        assertTrue(has(out, "[action bar] Stellar Quartet needs Creative or Spectator mode."));
        // A press while a screen is open is dropped, not kept for later.
        run("mode creative", "key ESC", "key P", "tick 1", "key ESC", "tick 1");
        assertFalse(QuadState.active);
        // 60 ticks of cooldown after a run.
        run("key P", "tick 1", "key P", "tick 1", "key P", "tick 59");
        assertFalse(QuadState.active);
        // The 60 ticks are spent by now, so this press starts a run.
        run("key P", "tick 1");
        assertTrue(QuadState.active);
    }

    @Test
    void theSocialKeyIsTheQuartetsOnlyWhileItMayStartOrRuns() {
        fresh();
        // Without the remote, P is left to the social key, and its screen shows in status.
        List<String> out = run("key P", "tick 1", "status");
        assertTrue(has(out, "[status] screen class_5522"));
        out = run("key ESC", "hold remote", "mode creative", "key P", "tick 1", "status");
        // With the remote in creative, the same P starts the view and no screen opens.
        assertTrue(has(out, STARTED));
        assertTrue(has(out, "[status] screen none"));
        run("key P", "tick 1");
        assertFalse(QuadState.active);
        // A view started from the H menu closes the social screen opened while the menu's ring closes.
        out = run("tick 60", "menu open", "menu click quartet", "tick 2", "hold stick", "key P", "tick 1", "status",
                "tick 2", "status");
        assertTrue(has(out, "[status] screen class_5522"));
        assertTrue(has(out, STARTED));
        assertTrue(has(out, "[status] screen none"));
    }

    @Test
    void clicksSwitchAimAndFireThenPassThroughAndHeldAttackIsBlocked() {
        fresh();
        // Attack is held from here on; the status line at the end expects no held-attack ticks
        // counted during the run.
        List<String> out = run("hold remote", "mode creative", "key P", "tick 1", "hold attack on", "tick 3", "click left");
        assertTrue(has(out, "[action bar] AIM MODE  //  four strikes converge on your crosshair"));
        // Traced: left switches to auto, left back to aim, right fires, and the last left goes to
        // the game as one attack, so aimed stays true.
        out = run("click left", "click left", "click right", "tick 1", "click left", "status");
        assertTrue(has(out, "[action bar] AUTO RING  //  four strikes around you"));
        assertTrue(has(out, "[action bar] FIRE  //  \u5f00\u706b"));
        assertTrue(has(out, "[chat] SS-01 / SS-03 / SS-04 / SS-05"));
        // Once fired the click is the game's and the aim no longer switches.
        assertTrue(QuadState.aimed);
        assertTrue(has(out, "[status] attacks 1 | uses 0 | held-attack ticks 0"));
    }

    @Test
    void escapeEndsTheRunWithoutOpeningThePauseMenu() {
        fresh();
        // ESC ends the run and leaves no screen, so the pause menu did not open.
        List<String> out = run("hold remote", "mode creative", "key P", "tick 1", "key ESC", "tick 1", "status");
        assertFalse(QuadState.active);
        assertTrue(has(out, "[status] screen none"));
    }

    @Test
    void eachViewRendersFromItsOwnCameraWithOnlyItsOwnComet() {
        fresh();
        // The first frame is taken before firing, so no effect lines are in it yet.
        List<String> out = run("hold remote", "mode creative", "key P", "tick 1", "frame");
        List<String> passes = passes(out);
        assertEquals(4, passes.size());
        // The pass lines still differ after their clear colour is cut off, so each pass has its
        // own camera.
        assertEquals(4, passes.stream().map(p -> p.replaceAll(" clear=.*", "")).distinct().count());
        assertEquals(4, count(passes, "fov=92.0"));
        assertFalse(has(out, "hand drawn"));
        // After firing, each pass must list exactly one effect, its own comet.
        out = run("click right", "tick 2", "frame", "status");
        passes = passes(out);
        // Comet classes in quadrant order 0 to 3, matching the order of the passes.
        String[] own = {"StarFx", "GungnirFx", "SevenStarsFx", "HalleyFx"};
        for (int q = 0; q < 4; q++) {
            assertEquals(1, count(List.of(passes.get(q).split("\n")), "effect "), passes.get(q));
            assertTrue(passes.get(q).contains("effect " + own[q]), passes.get(q));
        }
        // The full effect list is back once the views are drawn.
        assertEquals(4, count(out, "[status] effect "));
    }

    @Test
    void quadrantsLandInTheirCornersOfAnOddSizedWindow() throws Exception {
        fresh();
        File png = File.createTempFile("quad", ".png");
        // The screenshot is of the same frame whose passes are read below.
        List<String> out = run("hold remote", "mode creative", "key P", "tick 1", "frame", "screenshot " + png);
        BufferedImage image = ImageIO.read(png);
        // An odd width of 641 pixels, so the two halves cannot be equal.
        assertEquals(641, image.getWidth());
        List<String> passes = passes(out);
        // Sample points at the centres of 320 by 180 quadrants, far from the middle seams
        // whichever side takes the odd column.
        int[][] centres = {{160, 90}, {480, 90}, {160, 270}, {480, 270}};
        for (int q = 0; q < 4; q++) {
            Matcher clear = Pattern.compile("clear=#(\\w{6})").matcher(passes.get(q));
            assertTrue(clear.find());
            // The alpha byte is masked off so the pixel compares with the six hex digits of that
            // pass's clear colour.
            int rgb = image.getRGB(centres[q][0], centres[q][1]) & 0xFFFFFF;
            assertEquals(clear.group(1), String.format("%06x", rgb), "quadrant " + q);
        }
    }

    @Test
    void theOverlayFramesLabelsAndClipsEachQuadrantsOwnHudWhileTheDemoHudIsSilenced() {
        List<String> out = fired(5);
        // A divider two units wide around x = 160 over the full height 180 of a 320 by 180 GUI.
        assertTrue(has(out, "fill [159,0 -> 161,180] #c0000000"));
        assertTrue(has(out, "fill [6,6 -> 14,14] #ffff3348"));
        assertTrue(has(out, "text \"SS-05  HALLEY  -  WEST\""));
        assertTrue(has(out, "text \"P = exit  /  auto-closes when the show ends\""));
        // Each quadrant shows its own cast title and film marker, projected with its own camera.
        assertTrue(out.stream().anyMatch(line -> line.contains("text \"SS-03 GUNGNIR\" at (220.5,22.5) scale 0.50")
                && line.endsWith("clip[160,0 -> 320,90]")));
        // No copy of that title at its full-screen position near x 45.
        assertFalse(has(out, "text \"SS-03 GUNGNIR\" at (45"));
        assertTrue(has(out, "text \"SS-03\" at (243.0,43.0) scale 0.50 #ffff5a1f clip[160,0 -> 320,90]"));
        // With the GUI shown (F1) the demo's own full-screen strike callouts stay silent.
        out = run("key F1", "frame");
        assertTrue(has(out, "CUT  SS-01"));
        assertFalse(has(out, "IMPACT T-"));
        // A second F1 hides the GUI again, as the run had it.
        run("key F1");
    }

    @Test
    void eachViewFilmsItsCometsMovieAndParksWhenItEnds() {
        // While the first quadrant's movie films, its pass uses the movie's camera and fov 70
        // rather than the view's 92.
        List<String> out = fired(3);
        assertTrue(has(out, "[Star Quartet] quadrant 0 movie start"));
        // While the movie films, camera and fov are the movie's, not the view's.
        assertTrue(passes(out).get(0).contains("yaw=180.0 pitch=18.4 fov=70.0"));
        // Seven Stars' scene ends (time 536) before its effect (70 ticks): its time freezes.
        out = run("tick 65", "frame");
        // Age traced: 3 + 65 = 68 ticks since firing give age 67, still short of the 70-tick
        // effect.
        assertTrue(passes(out).get(2).matches("(?s).*effect SevenStarsFx age=67 .*\\(frozen\\).*"), passes(out).get(2));
        assertTrue(has(out, "[Star Quartet] quadrant 2 movie over"));
        assertTrue(QuadState.movieDone[2]);
    }

    @Test
    void aFiredRunClosesItselfWithReturnFadeOutAndFadeIn() {
        // One tick after firing, ticks are then added one at a time, up to 1600, until the closing
        // line appears.
        List<String> out = fired(1);
        out = new ArrayList<>(out);
        for (int i = 0; i < 1600 && !has(out, "closing transition"); i++) out.addAll(run("tick 1"));
        assertTrue(has(out, "qdiag age=20 exit=0 fired=1"));
        assertTrue(has(out, "[Star Quartet] closing transition at age"));
        // Closing moves through stages 1, 2 and 3, then back to 0.
        assertEquals(1, QuadState.exitStage);
        // Stage 1 lasts 44 ticks before stage 2 begins.
        run("tick 44");
        assertEquals(2, QuadState.exitStage);
        out = run("tick 10", "frame");
        // After 10 of stage 2's 20 ticks the fade's alpha is 0x7f, 127 of 255.
        assertTrue(has(out, "fill [0,0 -> 320,180] #7f000000"), "half way to black");
        run("tick 10");
        // At stage 3 the view is already off; 16 more ticks end it at 0 with the GUI shown again.
        assertEquals(3, QuadState.exitStage);
        assertFalse(QuadState.active);
        out = run("tick 16", "status");
        assertEquals(0, QuadState.exitStage);
        assertTrue(has(out, "hideGui false"));
    }

    @Test
    void aRunTimesOutWhenNeverFiredOrWhenNoEffectAppears() {
        fresh();
        // The press tick and 2399 more pass without firing, and the view is still up.
        run("hold remote", "mode creative", "key P", "tick 2400");
        assertTrue(QuadState.active);
        // One more tick reaches the never-fired limit and ends the view.
        run("tick 1");
        assertFalse(QuadState.active);
        fresh();
        // The server refuses a survival caster, so nothing ever shows.
        run("hold remote", "mode creative", "key P", "tick 1", "mode survival", "click right", "tick 2600");
        assertTrue(QuadState.active);
        // 2600 ticks after firing the view still runs, and one more ends it: the no-effect limit
        // is longer than the never-fired one.
        run("tick 1");
        assertFalse(QuadState.active);
    }
}
