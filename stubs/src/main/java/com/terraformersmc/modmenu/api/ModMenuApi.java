// Stand-in for Mod Menu's ModMenuApi; not Mod Menu's code.
package com.terraformersmc.modmenu.api;

/** A mod's "modmenu" entrypoint. */
public interface ModMenuApi {
    /**
     * Abstract here, unlike Mod Menu, where a default returns a factory whose screen is null.
     */
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
