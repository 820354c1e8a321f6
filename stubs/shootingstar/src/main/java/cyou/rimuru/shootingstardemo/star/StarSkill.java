// Stand-in for the base mod Shooting Star Demo, StarSkill: the Stellar Remote's comets.
package cyou.rimuru.shootingstardemo.star;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Skill;

public enum StarSkill implements Skill {
    THE_SHOOTING_STAR("the_shooting_star", "SS-01", "The Shooting Star", 0xFF3348, new Power(0.5f, 3.0f, 1.0f), 200, 100, 90),
    GUNGNIR("gungnir", "SS-03", "Gungnir", 0xFF5A1F, new Power(0.5f, 2.5f, 1.0f), 300, 170, 88),
    SEVEN_STARS("seven_stars", "SS-04", "Seven Stars", 0xB8A0BF, new Power(0.3f, 3.0f, 1.2f), 400, 70, 67);

    private final String id;
    private final String tier;
    private final String title;
    private final int color;
    private final Power power;
    private final int cooldown;
    private final int duration;
    private final int defaultKey;

    StarSkill(String id, String tier, String title, int color, Power power, int cooldown, int duration, int defaultKey) {
        this.id = id;
        this.tier = tier;
        this.title = title;
        this.color = color;
        this.power = power;
        this.cooldown = cooldown;
        this.duration = duration;
        this.defaultKey = defaultKey;
    }

    @Override public String id() { return id; }
    @Override public String tier() { return tier; }
    @Override public String title() { return title; }
    @Override public int color() { return color; }
    @Override public Power power() { return power; }
    @Override public int cooldown() { return cooldown; }
    @Override public int duration() { return duration; }
    @Override public int defaultKey() { return defaultKey; }
}
