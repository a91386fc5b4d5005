/*
 * Wraps a raw PCM recording in a WAV container. makeWav names and writes the output file, header
 * builds the fixed 44-byte header from the class's format constants and the PCM length, and the
 * write helpers place each field at its byte offset. The header has to go out first because it
 * carries the data length, which is taken from the file size before copying.
 */
package com.galrelor.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PCM 转 WAV。The recordings this app makes are 16000 Hz, mono, 16-bit little-endian PCM
 * (QAUnAnsEditActivity's AudioRecord settings), so the header is written for that format.
 */
public class WavUtils {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * 在 pcm 文件旁边生成同名 .wav 文件（例如 ansVoiceTest.pcm → ansVoiceTest.wav），已有则覆盖；
     * the pcm file is left as it is. Returns the wav file, or null when the pcm file is missing
     * or cannot be read or the wav cannot be written.
     */
    public static File makeWav(File pcmFile) {
        if (pcmFile == null || !pcmFile.isFile()) {
            return null;
        }
        String name = pcmFile.getName();
        int dot = name.lastIndexOf('.');
        // Only a dot after the first character counts as an extension. "a.b.pcm" gives "a.b.wav",
        // while ".pcm" (dot at index 0) and "rec" keep their whole name, giving ".pcm.wav" and
        // "rec.wav".
        String wavName = (dot > 0 ? name.substring(0, dot) : name) + ".wav";
        File wavFile = new File(pcmFile.getParentFile(), wavName);
        long dataLength = pcmFile.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcmFile));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavFile))) {
            out.write(header(dataLength));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A half-written wav is deleted, so a failed call does not leave a truncated file in
            // place.
            wavFile.delete();
            return null;
        }
        return wavFile;
    }

    /**
     * The 44-byte canonical RIFF/WAVE header: "RIFF" chunk, "fmt " chunk (PCM = 1) and the
     * "data" chunk size. All numbers are little-endian.
     */
    private static byte[] header(long dataLength) {
        // For 16000 Hz mono 16-bit, byteRate = 16000 * 1 * 16 / 8 = 32000 bytes per second and
        // blockAlign = 1 * 16 / 8 = 2 bytes per sample frame.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] h = new byte[44];
        writeAscii(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data. So 32000 bytes of PCM give 32036.
        writeInt(h, 4, (int) (dataLength + 36));
        writeAscii(h, 8, "WAVE");
        writeAscii(h, 12, "fmt ");
        writeInt(h, 16, 16);
        writeShort(h, 20, 1);
        writeShort(h, 22, CHANNELS);
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, byteRate);
        writeShort(h, 32, blockAlign);
        writeShort(h, 34, BITS_PER_SAMPLE);
        writeAscii(h, 36, "data");
        writeInt(h, 40, (int) dataLength);
        return h;
    }

    private static void writeAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cut to its low byte, which keeps the four-letter ASCII tags as they
            // are.
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int offset, int value) {
        System.arraycopy(ByteUtils.toBytes(value), 0, b, offset, 4);
    }

    private static void writeShort(byte[] b, int offset, int value) {
        System.arraycopy(ByteUtils.toBytes((short) value), 0, b, offset, 2);
    }
}
