/*
 * Writes ints into a ByteBuffer as little-endian base-128 varints and reads them back; each byte
 * carries seven value bits, and a set high bit means more bytes follow.
 */
package com.evtavio.ks3common.didcomm.didcommx.varint;

import java.nio.ByteBuffer;

public class VarInt {
    /**
     * Example: 300 writes 0xAC then 0x02, and reading gives 44 | (2 << 7) = 300.
     */
    public static void writeVarInt(int value, ByteBuffer byteBuffer) {
        while ((value & ~0x7F) != 0) {
            byteBuffer.put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }

        byteBuffer.put((byte) (value & 0x7F));
    }

    public static int readVarint(ByteBuffer byteBuffer) {
        int value = 0;
        int i = 0;
        int b = 0;
        while (byteBuffer.remaining() > 0) {
            b = byteBuffer.get();
            if ((b & 0x80) == 0) {
                break;
            }
            value |= (b & 0x7F) << i;
            i += 7;
            if (i > 35)
                throw new IllegalArgumentException("Variable length quantity is too long");
        }
        return value | (b << i);
    }
}
