/*
 * Writes the most significant byte first and reads back in the same order, so toBytes and the
 * matching read method round-trip: toBytes((short) 0x1234) gives {0x12, 0x34}.
 */
package net.garrobex.util;

/**
 * Big-endian conversions between numbers and bytes.
 */
public class ByteUtils {

    public static byte[] toBytes(short value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    public static short readShort(byte[] data, int offset) {
        // Masking with 0xff stops a byte such as 0x80 from sign-extending into the upper bits
        // before the OR.
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }

    public static int readInt(byte[] data, int offset) {
        // A first byte of 0x80 or more gives a negative int, and four 0xff bytes read as -1.
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    public static long readLong(byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }
}
