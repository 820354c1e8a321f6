package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.client.magic.WhiteSpace;

import dev.sq.quartet.menu.StarQuartetMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes clicks on the synthetic Quartet row to {@link StarQuartetMenu}.
 * Head-inject + cancel for our ids only; every other id runs the untouched
 * stock path.
 */
@Mixin(WhiteSpace.class)
abstract class QuartetMenuClickMixin {

    /**
     * Runs before WhiteSpace.leftClick does anything, so a cancelled click leaves menu state only
     * as onRowClicked set it.
     */
    @Inject(method = "leftClick", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$pickQuartet(String rowId, CallbackInfo ci) {
        // onRowClicked returns true for our ids even when the entry is disabled, so the stock path
        // never handles "quartet".
        if (StarQuartetMenu.onRowClicked(rowId)) ci.cancel();
    }

    /** Right-click on our row is swallowed. */
    @Inject(method = "rightClick", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$blockQuartetInfo(String rowId, CallbackInfo ci) {
        // Uses isOurs without ensure(), so right-clicks are swallowed even after installation
        // failed.
        if (StarQuartetMenu.isOurs(rowId)) ci.cancel();
    }
}
