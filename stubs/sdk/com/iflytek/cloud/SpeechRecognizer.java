/*
 * Stand-in for the iflytek cloud speech recognizer (not served). Recognition runs on iflytek's
 * cloud, which cannot be reached from here, so a session takes the app's audio
 * (startListening, writeAudio, stopListening) and then ends the way the SDK does without a
 * network: onError with code 20001 on the main thread. It never makes up text.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final int ERROR_NO_NETWORK = 20001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private int audioBytes;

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
        return 0;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        final int received = audioBytes;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                current.onEndOfSpeech();
                current.onError(new SpeechError(ERROR_NO_NETWORK,
                        "无有效的网络连接 (iflytek cloud not reachable, " + received + " audio bytes not recognized)"));
            }
        });
    }

    public void cancel() {
        listener = null;
    }
}
