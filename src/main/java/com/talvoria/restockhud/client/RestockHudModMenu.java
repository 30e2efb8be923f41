/*
 * Hands the mod menu a factory that opens the AutoConfig screen for RestockHudConfig, with the
 * calling screen as its parent.
 */
package com.talvoria.restockhud.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

public class RestockHudModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> AutoConfig.getConfigScreen(RestockHudConfig.class, parent).get();
    }
}
