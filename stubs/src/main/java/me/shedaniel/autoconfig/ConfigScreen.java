// Stand-in for the config screen that AutoConfig builds; not AutoConfig's or Cloth Config's code.
// It lists the options as text; a test or the example types values into it as a player would.
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.annotation.ConfigEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class ConfigScreen<T extends ConfigData> extends class_437 {
    public final class_2561 title;
    private final ConfigHolder<T> holder;
    private final String prefix;
    private final List<Field> fields;
    /** Values typed in and not saved yet. */
    private final Map<Field, Object> typed = new LinkedHashMap<>();

    ConfigScreen(ConfigHolder<T> holder) {
        this.holder = holder;
        this.prefix = "text.autoconfig." + holder.serializer.definition.name();
        this.title = class_2561.method_43471(prefix + ".title");
        this.fields = Arrays.stream(holder.getConfig().getClass().getFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers())).toList();
    }

    /** Each option's translated name and the value it shows. */
    public Map<String, String> entries() {
        Map<String, String> out = new LinkedHashMap<>();
        fields.forEach(f -> out.put(name(f), String.valueOf(typed.containsKey(f) ? typed.get(f) : value(f))));
        return out;
    }

    /** Types {@code value} into the option shown as {@code name}: an enum constant's name,
     *  true/false, or a whole number, kept within the option's bounds. */
    public void set(String name, String value) {
        Field f = fields.stream().filter(x -> name(x).equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No option " + name));
        typed.put(f, parse(f, value));
    }

    /** Applies the typed values and writes the file. */
    public void save() {
        try {
            for (Map.Entry<Field, Object> e : typed.entrySet()) e.getKey().set(holder.getConfig(), e.getValue());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        typed.clear();
        holder.save();
    }

    private String name(Field f) {
        return class_2561.method_43471(prefix + ".option." + f.getName()).getString();
    }

    private Object value(Field f) {
        try {
            return f.get(holder.getConfig());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(Field f, String value) {
        Class<?> type = f.getType();
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        long n = Long.parseLong(value);
        ConfigEntry.BoundedDiscrete bounds = f.getAnnotation(ConfigEntry.BoundedDiscrete.class);
        return (int) (bounds == null ? n : Math.max(bounds.min(), Math.min(bounds.max(), n)));
    }
}
