// Stand-in for AutoConfig's ConfigHolder; not AutoConfig's code.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public final class ConfigHolder<T extends ConfigData> {
    final GsonConfigSerializer<T> serializer;
    /**
     * Read once; AutoConfig's holder can reload or replace it.
     */
    private final T config;

    ConfigHolder(GsonConfigSerializer<T> serializer) {
        this.serializer = serializer;
        this.config = serializer.deserialize();
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        serializer.serialize(config);
    }
}
