/*
 * Mixin accessor interface exposing two private fields of class_1646, a long and an int, as
 * getters that callers reach by casting an instance to this interface.
 */
package com.talvoria.restockhud.mixin;

import net.minecraft.class_1646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1646.class)
public interface VillagerEntityAccessor {
    @Accessor("field_18537")
    long restockhud$getLastRestockTime();

    @Accessor("field_19427")
    int restockhud$getRestocksToday();
}
