// Stand-in for the base mod Shooting Star Demo, MagicItem: an item that carries a skill set.
package cyou.rimuru.shootingstardemo.magic;

import net.minecraft.class_1657;
import net.minecraft.class_1792;

public class MagicItem extends class_1792 {
    public MagicItem(String id) { super(id); }

    /** Whether the player's main-hand stack is that set's item. */
    public static boolean holds(class_1657 player, SkillSet set) {
        return player != null && set != null && player.method_6047().method_31574(set.item());
    }
}
