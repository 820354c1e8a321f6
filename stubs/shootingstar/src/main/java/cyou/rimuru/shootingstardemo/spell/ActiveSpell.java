// Stand-in for the base mod Shooting Star Demo, ActiveSpell: a spell running on the server, with the client effect it shows.
package cyou.rimuru.shootingstardemo.spell;

import cyou.rimuru.shootingstardemo.client.fx.CastTitles;
import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.client.fx.SpellFx;
import cyou.rimuru.shootingstardemo.magic.Skill;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ActiveSpell {
    private static final Logger LOGGER = LoggerFactory.getLogger("shootingstardemo");
    /** Share of the spell's life at which the comet lands. */
    private static final float IMPACT_AT = 0.6f;

    protected final class_3222 caster;
    protected final class_243 target;
    protected final long seed;
    private final Skill skill;
    private final int duration;
    private final float speed;
    private float clock;
    private boolean impacted;

    /** duration: ticks at speed 1; speed: how fast the spell's clock runs. */
    protected ActiveSpell(class_3222 caster, class_243 target, long seed, Skill skill, int duration, float speed) {
        this.caster = caster;
        this.target = target;
        this.seed = seed;
        this.skill = skill;
        this.duration = duration;
        this.speed = speed;
    }

    public Skill skill() { return skill; }

    public class_243 target() { return target; }

    /** The client-side effect of this cast. */
    protected abstract SpellFx createFx();

    /** What the impact does, for the log line. */
    protected abstract String impactReport();

    /** A damage for the impact report: "erase" when infinite, else one decimal. */
    protected static String damageText(float damage) {
        return Float.isInfinite(damage) ? "erase" : String.format(Locale.ROOT, "%.1f", damage);
    }

    /** Called once by SpellEngine.start: takes the caster to safety and shows the effect. */
    void start() {
        int column = caster.method_37908().method_8624(class_2902.class_2903.field_13203,
                class_3532.method_15357(caster.method_19538().field_1352), class_3532.method_15357(caster.method_19538().field_1350));
        class_243 safe = GreaterTeleportation.lift(caster, caster.method_19538(), target.field_1352, target.field_1350, column);
        if (safe != null) caster.method_33574(safe);
        // Same JVM: the client side is called directly instead of through a packet.
        FxManager.spawn(createFx());
        CastTitles.push(skill);
    }

    void tick() {
        clock += speed;
        if (!impacted && clock >= duration * IMPACT_AT) {
            impacted = true;
            // The comet's entry bearing comes from the cast's seed.
            int bearing = (int) Math.floorMod(seed, 360L);
            LOGGER.info("[Shooting Star Demo] {} {} impact at {} from bearing {}: {}", skill.tier(),
                    skill.title().toUpperCase(Locale.ROOT), target, bearing, impactReport());
        }
    }

    boolean finished() {
        return clock >= duration;
    }
}
