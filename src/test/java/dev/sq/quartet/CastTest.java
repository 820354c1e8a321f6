/*
 * Tests the server side of a cast by queuing payloads with QuartetNetwork.toServer and driving the
 * game with Play's scripted actions, then searching each run's output lines for chat, action-bar,
 * status, impact and HUD text. Most tests call fresh() first so runs, cooldowns and live effects
 * from earlier tests do not add to the counts. A queued payload is handled on a tick of a later
 * run, after that run's earlier actions have set the hand and game mode, so those actions decide
 * whether the cast is accepted.
 */
package dev.sq.quartet;

import static dev.sq.quartet.Play.count;
import static dev.sq.quartet.Play.fresh;
import static dev.sq.quartet.Play.has;
import static dev.sq.quartet.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.shootingstardemo.spell.GreaterTeleportation;
import cyou.rimuru.shootingstardemo.star.StarSkill;

import dev.sq.quartet.client.DemoCastTitles;

import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.Agent;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import stubs.host.Game;

/** The server side of a cast (jobs 1, 2, 3 and 15), with the companion loaded. */
class CastTest {
    /**
     * Sent as the damage for the erase setting; the clamping test shows NaN and negative infinity
     * also end as erase.
     */
    private static final float ERASE = Float.POSITIVE_INFINITY;

    /** A cast payload as the quad view sends it, handed to the client's network. */
    private static void send(boolean aimed, double x, double y, double z, float power, float damage, float speed) {
        // Only queued here: the refusal test proves it is judged after the following run's hold
        // and mode actions, not at the moment of sending.
        QuartetNetwork.toServer(new QuartetCastPayload(aimed, x, y, z, power, damage, speed));
    }

    @Test
    void firingFromTheQuadViewRingsFourCometsAroundTheCaster() {
        fresh();
        // The 61 ticks after the right-click are enough for every impact line to appear in this
        // same output.
        List<String> out = run("hold remote", "mode creative", "pos 10 65 20", "key P", "tick 1", "click right", "tick 61", "status");
        assertTrue(has(out, "[chat] SS-01 / SS-03 / SS-04 / SS-05  //  STELLAR QUARTET"));
        assertEquals(4, count(out, "[status] effect "));
        // North of x=10, z=20 lands at z=-130; south at z=170; on the surface (ground 64).
        assertTrue(has(out, "SS-01 THE SHOOTING STAR impact at (10.00, 65.00, -130.00)"));
        assertTrue(has(out, "SS-04 SEVEN STARS impact at (10.00, 65.00, 170.00)"));
    }

    @Test
    void theCasterStaysPutWhileTheLiftIsSuppressed() {
        fresh();
        // Queued before the player holds the remote or is creative; it still succeeds because the
        // following run sets both before its tick.
        send(false, 0, 0, 0, 1, ERASE, 1);
        List<String> out = run("hold remote", "mode creative", "pos 3 65 4", "tick 1", "status");
        assertEquals(4, count(out, "[status] effect "));
        // The caster's position is unchanged after all four effects start, because the lift that
        // would move them is suppressed.
        assertTrue(has(out, "[status] pos 3.00 65.00 4.00"));
    }

    @Test
    void liftSuppressionLastsItsTimeThenLiftsAgain() {
        class_3222 player = Game.server().player;
        // A negative duration leaves no suppression in effect, so the lift below returns a result.
        QuartetCast.suppressLift(-1);
        assertFalse(QuartetCast.liftSuppressed());
        assertNotNull(GreaterTeleportation.lift(player, player.method_19538(), 0, -150, 65));
        // Both lift calls use the same arguments, so only this suppression, long enough to cover
        // the very next call, makes the second one return null.
        QuartetCast.suppressLift(45_000);
        assertNull(GreaterTeleportation.lift(player, player.method_19538(), 0, -150, 65));
    }

    @Test
    void theServerRefusesWithoutTheRemoteThenOutsideCreative() {
        fresh();
        // Each refused payload starts no effect, which the two 'effects none' checks confirm.
        send(false, 0, 0, 0, 1, ERASE, 1);
        List<String> out = run("mode creative", "tick 1", "status");
        assertTrue(has(out, "[action bar] Stellar Quartet needs the Stellar Remote in hand."));
        assertTrue(has(out, "[status] effects none"));
        send(false, 0, 0, 0, 1, ERASE, 1);
        out = run("hold remote", "mode survival", "tick 1", "status");
        assertTrue(has(out, "[action bar] Stellar Quartet needs Creative or Spectator mode - survival gets erased."));
        assertTrue(has(out, "[status] effects none"));
    }

    @Test
    void anAimedCastConvergesUnlessItsTargetIsNotFiniteOrTooFar() {
        fresh();
        run("hold remote", "mode creative", "pos 10 65 20");
        // Three aimed payloads: a finite target near the caster, a NaN x, and a target 1080 blocks
        // away on z (1100 − 20).
        send(true, 50, 70, 60, 1, ERASE, 1);
        send(true, Double.NaN, 70, 60, 1, ERASE, 1);
        send(true, 10, 65, 1100, 1, ERASE, 1);
        List<String> out = run("tick 61");
        assertEquals(1, count(out, "SS-01 THE SHOOTING STAR impact at (50.00, 70.00, 60.00)"));
        // The NaN target and the far target are not used as aims and both fall back to the ring's
        // north point, giving two impacts at z = −130.
        assertEquals(2, count(out, "SS-01 THE SHOOTING STAR impact at (10.00, 65.00, -130.00)"));
    }

    @Test
    void overAVoidColumnTheRingFallsBackToTheCastersHeightAndABrokenCompanionLosesOnlyHalley() {
        fresh();
        send(false, 0, 0, 0, 1, ERASE, 1);
        // The companion refuses an origin below the world bottom: only SS-05 is lost.
        List<String> out = run("hold remote", "mode creative", "ground void", "pos 0.5 -100 0.5", "tick 61", "status");
        // With no ground below, the ring keeps the caster's own height −100, and the north point
        // is 0.5 − 150 = −149.5 on z.
        assertTrue(has(out, "SS-01 THE SHOOTING STAR impact at (0.50, -100.00, -149.50)"));
        assertTrue(has(out, "[Star Quartet] SS-05 Halley could not start"));
        assertTrue(has(out, "[chat] SS-01 / SS-03 / SS-04  //  STELLAR QUARTET  (SS-05 HALLEY needs The Shooting Star Addition)"));
        // Three effects remain and the chat title takes the same SS-05 suffix used when the
        // companion is absent.
        assertEquals(3, count(out, "[status] effect "));
    }

    @Test
    void powerAndSpeedAreClampedAndDamageSanitised() {
        fresh();
        run("hold remote", "mode creative");
        // Power and speed 5 are above range; damage 0.5 lies below the first damage step.
        send(false, 0, 0, 0, 5f, 0.5f, 5f);
        List<String> out = run("tick 2", "status");
        // At speed 1 two ticks give age 1, as MenuTest shows, so age 3 means the effect advanced
        // three per tick.
        assertTrue(has(out, "effect StarFx skill=the_shooting_star age=3 "), "speed 5 runs at 3");
        out = run("tick 20");
        assertTrue(has(out, "crater radius 36.0, damage 2"), "power 5 is 3, damage 0.5 is the first step");
        fresh();
        run("hold remote", "mode creative");
        // NaN in every field: power falls back to 1, giving radius 12.0, and damage to erase.
        send(false, 0, 0, 0, Float.NaN, Float.NaN, Float.NaN);
        // Negative infinity damage also becomes erase; power 0.1 is raised to 0.3, giving radius
        // 6.0.
        send(false, 0, 0, 0, 0.1f, Float.NEGATIVE_INFINITY, 1f);
        out = run("tick 61");
        assertTrue(has(out, "crater radius 12.0, damage erase"), "NaN power is 1, NaN damage erases");
        assertTrue(has(out, "crater radius 6.0, damage erase"), "power 0.1 is 0.3, within the skill's own range");
    }

    @Test
    void strikeCalloutsDropThirtyPixelsPerLiveStrikeAhead() {
        fresh();
        send(false, 0, 0, 0, 1, ERASE, 1);
        List<String> out = run("hold remote", "mode creative", "tick 10", "frame");
        // Captures the y coordinate of each strike callout drawn in the frame, in drawing order.
        Pattern callout = Pattern.compile("text \"SS-0\\d .*IMPACT T-.*\" at \\([\\d.]+,([\\d.]+)\\)");
        StringBuilder ys = new StringBuilder();
        for (String line : out) {
            Matcher m = callout.matcher(line);
            if (m.find()) ys.append(m.group(1)).append(' ');
        }
        // Each callout sits 30 pixels below the one before it: 40 + 30k for k = 0, 1, 2.
        assertEquals("40.0 70.0 100.0 ", ys.toString());
    }

    @Test
    void theCastTitlePoolComesBackWhenAQuadrantsTitlesFail() {
        fresh();
        send(false, 0, 0, 0, 1, ERASE, 1);
        run("hold remote", "mode creative", "tick 2");
        // The title drawer run inside DemoCastTitles.withOnly throws; the next frame must still
        // draw all four cast titles, so the title pool must be whole again after that failure.
        DemoCastTitles.withOnly(StarSkill.GUNGNIR, () -> {
            throw new IllegalStateException("a title that cannot draw");
        });
        List<String> out = run("frame");
        for (String title : List.of("SS-01 THE SHOOTING STAR", "SS-03 GUNGNIR", "SS-04 SEVEN STARS", "SS-05 HALLEY")) {
            assertTrue(has(out, "text \"" + title + "\" at"), title);
        }
    }

    @Test
    void everyMixinOfBothConfigsApplies() {
        // One tick is run first so the game is loaded; the pass condition is an empty audit list.
        run("tick 1");
        assertEquals(List.of(), Agent.audit());
    }
}
