package dev.sq.quartet.mixin;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Lets the quad pass run the game renderer's level render once per view. */
@Mixin(class_757.class)
public interface GameRendererInvoker {
    @Invoker("method_3188")
    void starQuartet$renderLevel(class_9779 tickCounter);
}
