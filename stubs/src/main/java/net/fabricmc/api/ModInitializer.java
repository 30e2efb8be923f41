// Stand-in for Fabric Loader's ModInitializer; not Fabric's code.
package net.fabricmc.api;

/** A mod's main entrypoint, run on both sides. */
public interface ModInitializer {
    void onInitialize();
}
