/*
 * Stand-in for the MP3Recorder library (not served; its encoder is native LAME). It records
 * 16 kHz mono 16-bit audio from android.media.AudioRecord on a background thread into the file
 * it was given. No served package encodes MP3 here, so the file is written as a PCM WAV (under
 * the caller's .mp3 name), which MediaPlayer plays and the upload sends as it is.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {

    private static final String TAG = "MP3Recorder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int BYTE_RATE = SAMPLE_RATE * 2;

    private final File recordFile;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording = false;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            throw new IOException("AudioRecord could not be initialized");
        }
        final RandomAccessFile out = new RandomAccessFile(recordFile, "rw");
        out.setLength(0);
        out.write(new byte[44]);
        audioRecord.startRecording();
        recording = true;
        recordThread = new Thread("MP3Recorder") {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                long dataLength = 0;
                long startNanos = System.nanoTime();
                try {
                    while (recording) {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            dataLength += read;
                        }
                        paceToRealTime(startNanos, dataLength);
                    }
                    out.seek(0);
                    out.write(wavHeader(dataLength));
                } catch (IOException e) {
                    Log.e(TAG, "writing " + recordFile, e);
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
            }
        };
        recordThread.start();
    }

    /** Stops recording and returns once the file is complete. */
    public void stop() {
        recording = false;
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
    }

    /**
     * A microphone delivers BYTE_RATE bytes a second and read() waits for them; where read()
     * answers at once (a host without a microphone), this waits instead, so the file never runs
     * ahead of the recording time.
     */
    private static void paceToRealTime(long startNanos, long dataLength) {
        long aheadMillis = dataLength * 1000 / BYTE_RATE - (System.nanoTime() - startNanos) / 1000000;
        if (aheadMillis > 0) {
            try {
                Thread.sleep(aheadMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static byte[] wavHeader(long dataLength) {
        int channels = 1;
        int byteRate = BYTE_RATE;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataLength));
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * 2);
        putShort(h, 34, 16);
        put(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void put(byte[] h, int pos, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[pos + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int pos, int v) {
        h[pos] = (byte) v;
        h[pos + 1] = (byte) (v >> 8);
        h[pos + 2] = (byte) (v >> 16);
        h[pos + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] h, int pos, int v) {
        h[pos] = (byte) v;
        h[pos + 1] = (byte) (v >> 8);
    }
}
