/*
 * The row list that LockedSkill's static rows lookup builds for a SkillSet is handed to
 * StarQuartetMenu.listOrder after the stock body finishes. The stock list stays in place whenever
 * listOrder answers null: for any group other than Stellar Remote, a non-list value, or after a
 * failure.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.LockedSkill;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;

import dev.sq.quartet.menu.StarQuartetMenu;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Slots the synthetic row into the row list returned by {@code rows};
 * the ordering is decided by {@link StarQuartetMenu#listOrder}.
 */
@Mixin(LockedSkill.class)
abstract class QuartetMenuListMixin {

    /**
     * At RETURN the stock list is already computed and readable through getReturnValue.
     */
    @Inject(method = "rows", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$slotQuartetRow(SkillSet owner,
                                                   CallbackInfoReturnable<List<Skill>> cir) {
        List<Skill> rows = StarQuartetMenu.listOrder(owner, cir.getReturnValue());
        // A non-null result is a new list of unlocked rows, the Quartet row, then locked rows.
        if (rows != null) cir.setReturnValue(rows);
    }
}
