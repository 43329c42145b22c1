/*
 * Stand-in for the iflytek cloud speech recognizer (not served). Recognition runs on iflytek's
 * cloud, which cannot be reached from here, so a session takes the app's audio
 * (startListening, writeAudio, stopListening, 16-bit little-endian PCM) and then ends the way the
 * SDK does without a network: onError with code 20001 on the main thread. It never makes up text:
 * only where test code plays the speaker and sets testSpokenText (what is said in the audio) does
 * the session answer like the cloud, with that text as results in the service's JSON (one word
 * a "ws" entry, one result a line, the last with "ls":true), and with error 10118 ("no speech")
 * when the audio written holds only silence.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final int ERROR_NO_NETWORK = 20001;
    private static final int ERROR_NO_SPEECH = 10118;
    /** Peak sample level below which the audio counts as silence. */
    private static final int SILENCE_LEVEL = 300;

    /** What is said in the audio of the next sessions, set by test code; null: the cloud is out of reach. */
    public static volatile String testSpokenText;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private int audioBytes;
    private int peakLevel;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        audioBytes = 0;
        peakLevel = 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (listener == null) {
            return ERROR_NO_NETWORK;
        }
        audioBytes += length;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            peakLevel = Math.max(peakLevel, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
        }
        return 0;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        final int received = audioBytes;
        final String spoken = testSpokenText;
        final boolean silent = peakLevel < SILENCE_LEVEL;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                current.onEndOfSpeech();
                if (spoken == null) {
                    current.onError(new SpeechError(ERROR_NO_NETWORK,
                            "无有效的网络连接 (iflytek cloud not reachable, " + received + " audio bytes not recognized)"));
                } else if (silent) {
                    current.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                } else {
                    String[] lines = spoken.split("\n");
                    for (int i = 0; i < lines.length; i++) {
                        current.onResult(new RecognizerResult(resultJson(i + 1, lines[i], i == lines.length - 1)), i == lines.length - 1);
                    }
                }
            }
        });
    }

    /** One result as the service sends it: {"sn":1,"ls":false,"ws":[{"cw":[{"w":"word"}]},...]}. */
    private static String resultJson(int sn, String line, boolean last) {
        StringBuilder json = new StringBuilder("{\"sn\":").append(sn).append(",\"ls\":").append(last).append(",\"ws\":[");
        String[] words = line.split("(?<= )");
        for (int i = 0; i < words.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"cw\":[{\"w\":\"")
                    .append(words[i].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}]}");
        }
        return json.append("]}").toString();
    }

    public void cancel() {
        listener = null;
    }
}
