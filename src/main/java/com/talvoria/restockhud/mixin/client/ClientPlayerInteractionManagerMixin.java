/*
 * Hooks the start of class_636's method_2905, which receives a player, an entity and a hand, and
 * hands a class_1646 target to ClientTradeWatcher together with a value read from the client's
 * field_1687. The hook never cancels, so the original interaction always proceeds unchanged.
 */
package com.talvoria.restockhud.mixin.client;

import com.talvoria.restockhud.client.ClientTradeWatcher;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    /**
     * HEAD runs before the interaction is processed, so the villager is recorded before any reply
     * to it can arrive.
     */
    @Inject(method = "method_2905", at = @At("HEAD"), require = 0)
    private void restockhud$rememberVillager(class_1657 player, class_1297 entity, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        if (!(entity instanceof class_1646 villager)) {
            return;
        }
        class_310 client = class_310.method_1551();
        // method_75260 is read from field_1687, so nothing is recorded while that field is null.
        if (client.field_1687 == null) {
            return;
        }
        ClientTradeWatcher.rememberInteraction(villager, client.field_1687.method_75260());
    }
}
