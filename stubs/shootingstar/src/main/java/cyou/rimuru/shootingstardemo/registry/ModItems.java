// Stand-in for the base mod Shooting Star Demo, ModItems: its items.
package cyou.rimuru.shootingstardemo.registry;

import cyou.rimuru.shootingstardemo.magic.MagicItem;

import net.minecraft.class_1792;

public final class ModItems {
    public static final class_1792 STELLAR_REMOTE = new MagicItem("shootingstardemo:stellar_remote");

    private ModItems() {}

    /** Loads the class, so the items exist once the mod has initialised. */
    public static void init() { }
}
