package dev.sq.quartet;

/**
 * Whether the optional companion mod that brings SS-05 HALLEY (The Shooting Star Addition) is
 * loaded. Answers false until {@link Env#modLoaded} is re-pointed at the loader.
 */
public final class HalleySupport {
    /** The companion's mod id. */
    public static final String MOD_ID = "ss05_halley";

    private HalleySupport() {}

    public static boolean present() {
        return Env.modLoaded.test(MOD_ID);
    }
}
