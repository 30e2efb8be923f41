/*
 * Appends a call to ClientWorkSound.accept at the end of class_634's method_11146, passing along
 * the class_2767 packet that method received so the sound can be inspected after the handler's own
 * work.
 */
package com.talvoria.restockhud.mixin.client;

import com.talvoria.restockhud.client.ClientWorkSound;

import net.minecraft.class_2767;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    // Optional injection: does nothing if the target method is not found.
    @Inject(method = "method_11146", at = @At("TAIL"), require = 0)
    private void restockhud$onPlaySound(class_2767 packet, CallbackInfo ci) {
        // TAIL injects before the method's final return, so a path that returns early inside
        // method_11146 never reaches this call.
        ClientWorkSound.accept(packet);
    }
}
