// Stand-in for Minecraft's packet codec (intermediary class_9139); not Minecraft's code.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec from an encoder that takes the value first, and a decoder. */
    static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.accept(value, buf);
            }
        };
    }

    /** A codec for a value with one part, written with {@code codec}. */
    static <B, C, T> class_9139<B, C> method_56434(class_9139<? super B, T> codec, Function<C, T> getter,
            Function<T, C> constructor) {
        return method_56438((value, buf) -> codec.encode(buf, getter.apply(value)),
                buf -> constructor.apply(codec.decode(buf)));
    }
}
