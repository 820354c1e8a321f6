// Stand-in for the base mod Shooting Star Demo, Skill: what a magic item can cast and what the H menu lists.
package cyou.rimuru.shootingstardemo.magic;

public interface Skill {
    /** Row id, unique within its set. */
    String id();

    /** Short tag shown before the title, e.g. "SS-01". */
    String tier();

    String title();

    /** RGB. */
    int color();

    /** The power slider's range, or null when the skill has no slider. */
    Power power();

    /** Ticks. */
    int cooldown();

    /** Ticks the spell and its effect last at speed 1. */
    int duration();

    /** GLFW key code of its default key, 0 for none. */
    int defaultKey();
}
