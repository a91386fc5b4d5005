/*
 * Stand-in for the app's own REST backend: the pictures it makes — the captcha (digits drawn with
 * a 5x7 pixel font, noise dots and lines) and plain placeholder pictures for the seed's image
 * URLs — encoded as PNG by hand (no java.awt, so no fonts or display are needed).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {
    private Png() {
    }

    /** Rows of the digits 0-9, 5 bits each, top to bottom. */
    private static final int[][] DIGITS = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}};

    /** A 120x40 picture of the digits in code. */
    static byte[] captcha(String code, Random rnd) {
        int w = 120, h = 40, scale = 4;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xEEF2F7);
        for (int i = 0; i < 160; i++) px[rnd.nextInt(w * h)] = rnd.nextInt(0xFFFFFF);
        for (int c = 0; c < code.length(); c++) {
            int[] glyph = DIGITS[code.charAt(c) - '0'];
            int color = (rnd.nextInt(120) << 16) | (rnd.nextInt(120) << 8) | rnd.nextInt(160);
            int x0 = 10 + c * 27 + rnd.nextInt(4), y0 = 2 + rnd.nextInt(8);
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((glyph[row] >> (4 - col) & 1) == 0) continue;
                    for (int dy = 0; dy < scale; dy++)
                        for (int dx = 0; dx < scale; dx++) set(px, w, h, x0 + col * scale + dx, y0 + row * scale + dy, color);
                }
            }
        }
        for (int l = 0; l < 3; l++) line(px, w, h, rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(0xAAAAAA));
        return encode(w, h, px);
    }

    /** A plain 160x90 picture whose colour follows the name (so each seed image looks different). */
    static byte[] placeholder(String name) {
        int hash = name.hashCode();
        int color = 0x404040 | (hash & 0xBFBFBF);
        int[] px = new int[160 * 90];
        java.util.Arrays.fill(px, color);
        return encode(160, 90, px);
    }

    private static void set(int[] px, int w, int h, int x, int y, int color) {
        if (x >= 0 && y >= 0 && x < w && y < h) px[y * w + x] = color;
    }

    private static void line(int[] px, int w, int h, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0), sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1, err = dx + dy;
        while (true) {
            set(px, w, h, x0, y0, color);
            if (x0 == x1 && y0 == y1) return;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
    }

    /** PNG of 0xRRGGBB pixels, 8-bit RGB, no filtering. */
    static byte[] encode(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int p = px[y * w + x];
                        row[1 + x * 3] = (byte) (p >> 16);
                        row[2 + x * 3] = (byte) (p >> 8);
                        row[3 + x * 3] = (byte) p;
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
