// Stand-in for the base mod Shooting Star Demo, Subject: what a cutscene films; one per effect, compared by identity.
package cyou.rimuru.shootingstardemo.client.cinematic;

import cyou.rimuru.shootingstardemo.client.fx.SpellFx;

public final class Subject {
    private final SpellFx owner;

    public Subject(SpellFx owner) { this.owner = owner; }

    /** The effect this subject stands for. */
    public SpellFx owner() { return owner; }

    @Override
    public String toString() { return "Subject[" + owner.name() + "]"; }
}
