// Stand-in for the base mod Shooting Star Demo, SimpleSkill: a skill that is only data (used for skills without an enum of their own).
package cyou.rimuru.shootingstardemo.magic;

public record SimpleSkill(String id, String tier, String title, int color, Power power, int cooldown, int duration,
                          int defaultKey) implements Skill {
}
