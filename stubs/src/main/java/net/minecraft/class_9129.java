// Stand-in for Minecraft's registry byte buffer (intermediary class_9129); not Minecraft's code.
package net.minecraft;

import java.util.Arrays;

/** Bytes written at the end and read from the front. */
public final class class_9129 {
    private byte[] bytes = new byte[16];
    private int written;
    private int read;

    /** Writes {@code value} as a var-int: 7 bits a byte, low bits first, high bit = more follows. */
    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            put((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        // There is no five-byte limit here; the game throws on a longer var-int.
        for (int shift = 0; ; shift += 7) {
            if (read >= written) throw new IndexOutOfBoundsException("Read past the end of the buffer");
            byte b = bytes[read++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    private void put(int b) {
        if (written == bytes.length) bytes = Arrays.copyOf(bytes, written * 2);
        bytes[written++] = (byte) b;
    }
}
