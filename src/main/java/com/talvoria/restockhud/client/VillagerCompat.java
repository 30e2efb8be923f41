package com.talvoria.restockhud.client;

import net.minecraft.class_1646;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3852;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

/** Small accessors for villager profession data. */
public final class VillagerCompat {

    private VillagerCompat() {}

    /** Registry id of the profession, e.g. minecraft:librarian, or null when the entry has no
     *  registry key. */
    @Nullable
    public static class_2960 professionId(class_1646 villager) {
        // Same lookup as the renderer's label. An unregistered profession gives null.
        class_6880<class_3852> profession = villager.method_7231().comp_3521();
        return profession.method_40230().map(class_5321::method_29177).orElse(null);
    }

    public static int level(class_1646 villager) {
        return villager.method_7231().comp_3522();
    }

    /** The work sound of the villager's profession, or null if it has none. */
    @Nullable
    public static class_3414 workSound(class_1646 villager) {
        class_6880<class_3852> profession = villager.method_7231().comp_3521();
        return profession.comp_349().comp_823();
    }
}
