package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.spell.ActiveSpell;
import cyou.rimuru.shootingstardemo.spell.SpellEngine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * SS-05 HALLEY reaches the cast through here and through nothing else. Everything goes
 * through reflection because {@code dev.ss05.halley} is an optional companion that may be
 * absent: a missing companion has to degrade to three comets, not a crash.
 *
 * The companion exposes its {@code Skill} ({@code StarBridge.SKILL}); this mod builds the
 * {@code HalleySpell} itself, handing it {@code HalleyParams} built by the companion's own
 * {@code HalleyParams.of(...)}.
 */
public final class HalleyBridge {
    private HalleyBridge() {}

    private static boolean ready;
    private static boolean failed;
    private static Object skill;
    private static Constructor<?> spellCtor;
    private static Method tuningMethod;
    private static Method paramsOf;

    /**
     * Resolves every member once. The first failure sets failed for good, so later calls return
     * false without retrying. Success is cached the same way.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            Field f = Class.forName("dev.ss05.halley.compat.StarBridge").getDeclaredField("SKILL");
            f.setAccessible(true);
            skill = f.get(null);

            Class<?> cfg = Class.forName("dev.ss05.halley.HalleyConfig");
            tuningMethod = cfg.getMethod("tuning");
            tuningMethod.setAccessible(true);

            Class<?> params = Class.forName("dev.ss05.halley.HalleyParams");
            // The tuning type is taken from tuning()'s own return type, so the signature matches
            // without naming that class here. The int is the origin's floored Y.
            paramsOf = params.getMethod("of", tuningMethod.getReturnType(), int.class);
            paramsOf.setAccessible(true);

            spellCtor = Class.forName("dev.ss05.halley.compat.HalleySpell")
                    .getConstructor(class_3222.class, class_243.class, long.class, params);
            spellCtor.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            // Mod absent, or its surface moved: downgrade to the three comets.
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley bridge unavailable", t);
            return false;
        }
    }

    /** The companion's exposed skill. */
    public static Skill skill() throws ReflectiveOperationException {
        // Unavailability surfaces as an unchecked IllegalStateException, not as the declared
        // ReflectiveOperationException.
        if (!ensure()) throw new IllegalStateException("Halley bridge unavailable");
        return (Skill) skill;
    }

    public static void cast(class_3222 caster, class_243 origin, long seed) throws ReflectiveOperationException {
        if (!ensure()) throw new IllegalStateException("Halley bridge unavailable");
        // Tuning is read on every cast, not cached, so each cast gets whatever the companion
        // returns at that moment.
        Object tuning = tuningMethod.invoke(null);
        // The Y is floored toward negative infinity: 64.7 gives 64, and -0.5 gives -1.
        Object params = paramsOf.invoke(null, tuning, class_3532.method_15357(origin.field_1351));
        // Anything thrown by the constructor comes back wrapped in a reflective exception. The
        // caller catches it and drops only this comet.
        SpellEngine.start((ActiveSpell) spellCtor.newInstance(caster, origin, seed, params));
    }
}
