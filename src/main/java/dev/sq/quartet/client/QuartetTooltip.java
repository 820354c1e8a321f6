/*
 * Adds one translated tooltip line, coloured with a fixed formatting code, to the tooltip list.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.registry.ModItems;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/** Stellar Remote tooltip line. */
public final class QuartetTooltip {

    private QuartetTooltip() {}

    public static void append(class_1799 stack, List<class_2561> lines) {
        // Other stacks leave the list untouched, so this callback can safely see every item.
        if (stack.method_31574(ModItems.STELLAR_REMOTE)) {
            lines.add(class_2561.method_43471("tooltip.star_quartet.stellar_remote")
                    .method_27692(class_124.field_1075));
        }
    }
}
