/*
 * Stand-in for the LAME MP3 encoder wrapper of the MP3Recorder library (not served; the real one
 * is native code). No served package encodes MP3 here, so the data is passed through instead:
 * the first encode call after init puts a 16-bit PCM WAV header (with "unknown length" sizes)
 * in front of the samples, and every call returns the samples as little-endian PCM. The output
 * file is therefore a playable WAV under the caller's .mp3 name.
 */
package com.czt.mp3recorder.util;

public class LameUtil {

    private static int outSampleRate;
    private static int outChannels;
    private static boolean headerWritten;

    /**
     * @param inSampleRate  input sample rate (Hz)
     * @param outChannel    number of output channels
     * @param outSampleRate output sample rate (Hz)
     * @param outBitrate    MP3 bit rate (kbps); no meaning for the PCM pass-through
     * @param quality       LAME quality 0..9; no meaning for the PCM pass-through
     */
    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        LameUtil.outSampleRate = outSampleRate > 0 ? outSampleRate : inSampleRate;
        LameUtil.outChannels = outChannel == 2 ? 2 : 1;
        headerWritten = false;
    }

    /**
     * Writes samples samples of the left channel (and, for two output channels, the right
     * channel interleaved) into mp3buf. Returns the number of bytes written, or -1 when mp3buf is
     * too small.
     */
    public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        int pos = 0;
        int need = samples * 2 * outChannels + (headerWritten ? 0 : 44);
        if (mp3buf.length < need) {
            return -1;
        }
        if (!headerWritten) {
            pos = writeHeader(mp3buf);
            headerWritten = true;
        }
        for (int i = 0; i < samples; i++) {
            pos = putShort(mp3buf, pos, bufferLeft[i]);
            if (outChannels == 2) {
                pos = putShort(mp3buf, pos, bufferRight[i]);
            }
        }
        return pos;
    }

    /** Nothing is held back by the pass-through, so there is nothing to flush. */
    public static synchronized int flush(byte[] mp3buf) {
        return 0;
    }

    public static synchronized void close() {
        headerWritten = false;
    }

    private static int writeHeader(byte[] out) {
        int byteRate = outSampleRate * outChannels * 2;
        int pos = putAscii(out, 0, "RIFF");
        pos = putInt(out, pos, 0xFFFFFFFF);
        pos = putAscii(out, pos, "WAVE");
        pos = putAscii(out, pos, "fmt ");
        pos = putInt(out, pos, 16);
        pos = putShort(out, pos, (short) 1);
        pos = putShort(out, pos, (short) outChannels);
        pos = putInt(out, pos, outSampleRate);
        pos = putInt(out, pos, byteRate);
        pos = putShort(out, pos, (short) (outChannels * 2));
        pos = putShort(out, pos, (short) 16);
        pos = putAscii(out, pos, "data");
        return putInt(out, pos, 0xFFFFFFFF);
    }

    private static int putAscii(byte[] out, int pos, String s) {
        for (int i = 0; i < s.length(); i++) {
            out[pos++] = (byte) s.charAt(i);
        }
        return pos;
    }

    private static int putInt(byte[] out, int pos, int v) {
        out[pos++] = (byte) v;
        out[pos++] = (byte) (v >> 8);
        out[pos++] = (byte) (v >> 16);
        out[pos++] = (byte) (v >> 24);
        return pos;
    }

    private static int putShort(byte[] out, int pos, short v) {
        out[pos++] = (byte) v;
        out[pos++] = (byte) (v >> 8);
        return pos;
    }
}
