/*
 * Stand-in for the SoundTouch JNI wrapper (not served; the real one is native code). It applies
 * the post editor's voice effect to a 16-bit PCM WAV file in plain Java: the pitch shift
 * (semitones) by resampling, and the tempo by overlap-add time stretching (Hann windows, 50%
 * overlap), so the output keeps the sample rate and has the length input/tempo. The sound is
 * rougher than SoundTouch's WSOLA, but pitch and tempo change as asked.
 */
package net.surina.soundtouch;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the voice effect in processFile, which reads the WAV and resamples each channel by rate =
 * 2^(semitones/12). It then time-stretches by rate/tempo. For example, +12 semitones at tempo 1
 * gives rate 2: resampling halves the sample count and stretching by 2 restores it, so the length
 * is kept and the pitch rises an octave. The Wav helper reads only 16-bit PCM and skips other
 * chunks, padded to an even size. It writes a 44-byte header and interleaved little-endian samples
 * at the input rate. Any IOException or RuntimeException, including a tempo not above zero, is
 * caught: its message goes into the static errorString under the class lock and -1 is returned.
 * Tempo and pitch belong to each instance, while the error text is shared by all.
 */
public final class SoundTouch {

    private static final int FRAME = 1024;

    private static String errorString = "";

    private float tempo = 1f;
    private float pitchSemiTones = 0f;

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void setPitchSemiTones(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    /** The message of the last failed processFile. */
    public static synchronized String getErrorString() {
        return errorString;
    }

    /** Returns 0 on success, -1 on failure (see getErrorString). */
    public int processFile(String inputFile, String outputFile) {
        try {
            if (tempo <= 0f) {
                throw new IOException("tempo must be positive: " + tempo);
            }
            Wav wav = Wav.read(new File(inputFile));
            short[][] out = new short[wav.samples.length][];
            double rate = Math.pow(2.0, pitchSemiTones / 12.0);
            for (int c = 0; c < wav.samples.length; c++) {
                float[] resampled = resample(wav.samples[c], rate);
                out[c] = stretch(resampled, rate / tempo);
            }
            wav.samples = out;
            wav.write(new File(outputFile));
            return 0;
        } catch (IOException | RuntimeException e) {
            synchronized (SoundTouch.class) {
                errorString = String.valueOf(e.getMessage());
            }
            return -1;
        }
    }

    /** Reads the input at step rate with linear interpolation: pitch and speed times rate. */
    private static float[] resample(short[] in, double rate) {
        int n = (int) (in.length / rate);
        float[] out = new float[n];
        for (int i = 0; i < n; i++) {
            double pos = i * rate;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, in.length - 1);
            double f = pos - i0;
            out[i] = (float) (in[i0] * (1 - f) + in[i1] * f);
        }
        return out;
    }

    /** Overlap-add: frames taken every FRAME/2/factor samples are laid every FRAME/2 samples. */
    private static short[] stretch(float[] in, double factor) {
        int outLength = (int) (in.length * factor);
        float[] acc = new float[outLength + FRAME];
        int hopOut = FRAME / 2;
        double hopIn = hopOut / factor;
        for (int k = 0; ; k++) {
            int outPos = k * hopOut;
            if (outPos >= outLength) {
                break;
            }
            int inPos = (int) (k * hopIn);
            for (int j = 0; j < FRAME; j++) {
                int src = inPos + j;
                if (src >= in.length) {
                    break;
                }
                double w = 0.5 - 0.5 * Math.cos(2 * Math.PI * j / FRAME);
                acc[outPos + j] += (float) (in[src] * w);
            }
        }
        short[] out = new short[outLength];
        for (int i = 0; i < outLength; i++) {
            float v = acc[i];
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
        }
        return out;
    }

    /** A 16-bit PCM WAV file, samples split per channel. */
    private static final class Wav {
        int sampleRate;
        short[][] samples;

        static Wav read(File file) throws IOException {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                boolean riff = "RIFF".equals(ascii(in));
                leInt(in);
                if (!riff || !"WAVE".equals(ascii(in))) {
                    throw new IOException("not a WAV file: " + file);
                }
                Wav wav = new Wav();
                int channels = 0;
                while (true) {
                    String id = ascii(in);
                    int size = leInt(in);
                    if ("fmt ".equals(id)) {
                        int format = leShort(in);
                        channels = leShort(in);
                        wav.sampleRate = leInt(in);
                        in.skipBytes(6);
                        int bits = leShort(in);
                        in.skipBytes(size - 16);
                        if (format != 1 || bits != 16 || channels < 1) {
                            throw new IOException("only 16-bit PCM WAV is supported: " + file);
                        }
                    } else if ("data".equals(id)) {
                        if (channels == 0) {
                            throw new IOException("WAV data before format: " + file);
                        }
                        byte[] data = readData(in, size);
                        int frames = data.length / (2 * channels);
                        wav.samples = new short[channels][frames];
                        for (int i = 0, p = 0; i < frames; i++) {
                            for (int c = 0; c < channels; c++, p += 2) {
                                wav.samples[c][i] = (short) ((data[p] & 0xff) | (data[p + 1] << 8));
                            }
                        }
                        return wav;
                    } else {
                        in.skipBytes(size + (size & 1));
                    }
                }
            }
        }

        void write(File file) throws IOException {
            int channels = samples.length;
            int frames = samples[0].length;
            int dataLength = frames * channels * 2;
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] b = new byte[44 + dataLength];
                int p = putAscii(b, 0, "RIFF");
                p = putInt(b, p, 36 + dataLength);
                p = putAscii(b, p, "WAVEfmt ");
                p = putInt(b, p, 16);
                p = putShort(b, p, 1);
                p = putShort(b, p, channels);
                p = putInt(b, p, sampleRate);
                p = putInt(b, p, sampleRate * channels * 2);
                p = putShort(b, p, channels * 2);
                p = putShort(b, p, 16);
                p = putAscii(b, p, "data");
                p = putInt(b, p, dataLength);
                for (int i = 0; i < frames; i++) {
                    for (int c = 0; c < channels; c++) {
                        p = putShort(b, p, samples[c][i]);
                    }
                }
                out.write(b);
            }
        }

        /** Reads size bytes, or up to the end for streamed files whose size is unknown. */
        private static byte[] readData(InputStream in, int size) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            long left = size < 0 ? Long.MAX_VALUE : size;
            int r;
            while (left > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                bytes.write(buf, 0, r);
                left -= r;
            }
            return bytes.toByteArray();
        }

        private static String ascii(DataInputStream in) throws IOException {
            byte[] b = new byte[4];
            in.readFully(b);
            return new String(b, "US-ASCII");
        }

        private static int leInt(DataInputStream in) throws IOException {
            int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
            if ((b0 | b1 | b2 | b3) < 0) {
                throw new EOFException();
            }
            return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
        }

        private static int leShort(DataInputStream in) throws IOException {
            int b0 = in.read(), b1 = in.read();
            if ((b0 | b1) < 0) {
                throw new EOFException();
            }
            return (short) (b0 | (b1 << 8));
        }

        private static int putAscii(byte[] b, int p, String s) {
            for (int i = 0; i < s.length(); i++) {
                b[p++] = (byte) s.charAt(i);
            }
            return p;
        }

        private static int putInt(byte[] b, int p, int v) {
            b[p++] = (byte) v;
            b[p++] = (byte) (v >> 8);
            b[p++] = (byte) (v >> 16);
            b[p++] = (byte) (v >> 24);
            return p;
        }

        private static int putShort(byte[] b, int p, int v) {
            b[p++] = (byte) v;
            b[p++] = (byte) (v >> 8);
            return p;
        }
    }
}
