/*
 * Payload carrying only an entity id under the restockhud:restock_request identifier; CODEC
 * encodes the single int through class_9135.field_48550, using the entityId accessor to write and
 * the canonical constructor to read.
 */
package com.talvoria.restockhud.payload;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RestockRequestPayload(int entityId) implements class_8710 {
    public static final class_8710.class_9154<RestockRequestPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("restockhud", "restock_request"));

    public static final class_9139<class_9129, RestockRequestPayload> CODEC =
            class_9139.method_56434(class_9135.field_48550, RestockRequestPayload::entityId, RestockRequestPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
