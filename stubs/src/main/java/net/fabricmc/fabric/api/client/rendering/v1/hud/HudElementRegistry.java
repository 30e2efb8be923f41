// Stand-in for Fabric API's HudElementRegistry; not Fabric's code. The game's own elements are
// ids alone here: the stand-in game draws none of them.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private static final List<class_2960> ORDER = new ArrayList<>(List.of(VanillaHudElements.MISC_OVERLAYS));
    private static final Map<class_2960, HudElement> ELEMENTS = new HashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementAfter(class_2960 after, class_2960 id, HudElement element) {
        int at = ORDER.indexOf(after);
        if (at < 0) throw new IllegalArgumentException("No HUD element " + after);
        ORDER.add(at + 1, id);
        ELEMENTS.put(id, element);
    }

    /** Draws the attached elements in order. */
    public static void render(class_332 context, class_9779 tickCounter) {
        for (class_2960 id : ORDER) {
            HudElement element = ELEMENTS.get(id);
            if (element != null) element.render(context, tickCounter);
        }
    }
}
