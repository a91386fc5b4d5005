/*
 * Converts between primitives and byte arrays. The int, short and short-array helpers use
 * little-endian order (low byte first). The long helpers go through ByteBuffer and so use its
 * default big-endian order. toShorts and toBytes(short[]) are inverses, with each short packed
 * into two bytes.
 */
package com.galrelor.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {
    public static byte[] toBytes(int d) {
        byte[] b = new byte[4];
        // Example: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        b[0] = ((byte) (d & 0xFF));
        b[1] = ((byte) (d >> 8 & 0xFF));
        b[2] = ((byte) (d >> 16 & 0xFF));
        b[3] = ((byte) (d >> 24 & 0xFF));
        return b;
    }

    public static byte[] toBytes(short data) {
        byte[] buf = new byte[2];
        buf[0] = ((byte) data);
        buf[1] = ((byte) (data >> 8));
        return buf;
    }

    public static byte[] toBytes(String text) {
        // Encodes with the platform default charset.
        return text.getBytes();
    }

    public static int toInt(byte[] d, int offset) {
        // Masking with 0xFF stops sign extension of negative bytes; four bytes are read from
        // offset, so d needs at least offset + 4 elements or it throws.
        int i = d[offset + 0]& 0xFF | (d[offset + 1] & 0xFF) << 8| (
                d[offset + 2]& 0xFF) << 16 | (d[offset + 3] & 0xFF) << 24;
        return i;
    }

    public static int toInt(byte[] d) {
        return toInt(d,0);
    }

    public static long toLong(byte[] b) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // b must hold at most 8 bytes or put throws BufferOverflowException; shorter input is
        // zero-padded on the right, so {1} reads back as 1L << 56.
        buffer.put(b, 0, b.length);
        // 从头读取，与toBytes(long)写入的位置一致
        return buffer.getLong(0);
    }

    public static byte[] toBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, x);
        return buffer.array();
    }

    public static short[] toShorts(byte[] data) {
        // An odd trailing byte is dropped, since length >> 1 rounds down.
        short[] buf = new short[data.length >> 1];
        for (int i = 0; i < buf.length; i++) {
            int a = data[i * 2] & 0xff;
            int b = (data[i * 2 + 1] & 0xff) << 8;
            buf[i] = (short) (a | b);
        }
        return buf;
    }

    public static byte[] toBytes(short[] data) {
        byte[] buf = new byte[data.length << 1];
        for (int i = 0; i < data.length; i++) {
            short s = data[i];
            buf[i * 2 + 0] = ((byte) s);
            buf[i * 2 + 1] = ((byte) (s >> 8));
        }
        return buf;
    }

    public static byte[] merger(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public static String toString(byte[] arr){
        return Arrays.toString(arr);
    }
}
