// Stand-in for the base mod Shooting Star Demo, SpellFx: a spell's client effect, aged each client tick until its life is over.
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.client.cinematic.Cutscene;
import cyou.rimuru.shootingstardemo.client.cinematic.Subject;
import cyou.rimuru.shootingstardemo.client.render.PostPass;
import cyou.rimuru.shootingstardemo.client.render.ScreenFx;
import cyou.rimuru.shootingstardemo.magic.Skill;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_332;

public abstract class SpellFx implements ScreenFx {
    /** Blocks above the target the comet enters from. */
    private static final float FALL_HEIGHT = 240f;
    /** Share of the life at which the comet lands (as the spell's impact). */
    private static final float IMPACT_AT = 0.6f;

    private final Skill skill;
    private final class_243 target;
    private final float power;
    private final float speed;
    private final int life;
    private final float timeScale;
    private final Subject subject = new Subject(this);
    private float clock;
    private int age;
    /** The last scene time this effect rendered with, held while the director says the time is frozen. */
    float heldTime;

    /** life: ticks at speed 1; timeScale: effect time units per tick. */
    protected SpellFx(Skill skill, class_243 target, float power, float speed, int life, float timeScale) {
        this.skill = skill;
        this.target = target;
        this.power = power;
        this.speed = Float.isFinite(speed) ? Math.max(0.05f, speed) : 1f;
        this.life = life;
        this.timeScale = timeScale;
    }

    /** The cutscene that films this effect. */
    public abstract Cutscene cutscene();

    /** The post passes for this frame, in a fresh list. */
    public abstract List<PostPass> passes();

    /** HUD callout; none by default. */
    public void renderHud(class_332 g, float delta) { }

    public Skill skill() { return skill; }

    public class_243 target() { return target; }

    public float power() { return power; }

    public int age() { return age; }

    public float speed() { return speed; }

    public boolean finished() { return age >= life; }

    public Subject subject() { return subject; }

    /** RGB. */
    public int color() { return skill.color(); }

    /** Effect time: (age + partial) times the effect's time scale. */
    public float time(float partial) { return (age + partial) * timeScale; }

    @Override
    public String name() { return getClass().getSimpleName(); }

    /** e.g. "SS-01 THE SHOOTING STAR". */
    public String caption() { return skill.tier() + " " + skill.title().toUpperCase(Locale.ROOT); }

    /** Where the comet is at that effect time: falling onto the target, landing at the impact time. */
    public class_243 position(float time) {
        float impact = life * IMPACT_AT * timeScale;
        float left = Math.max(0f, 1f - time / impact);
        return new class_243(target.field_1352, target.field_1351 + FALL_HEIGHT * left, target.field_1350);
    }

    /** The HUD callout line at that effect time: a countdown to the impact, then the time since. */
    protected String callout(float time) {
        float impact = life * IMPACT_AT * timeScale;
        String phase = time < impact
                ? String.format(Locale.ROOT, "IMPACT T-%03d", (int) Math.ceil(impact - time))
                : String.format(Locale.ROOT, "IMPACT T+%03d", (int) (time - impact));
        return String.format(Locale.ROOT, "%s  //  %s  //  POWER %.2f", caption(), phase, power);
    }

    /** One client tick. */
    void tick() {
        clock += speed;
        age = (int) clock;
    }
}
