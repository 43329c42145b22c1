package com.quavovan.app.util.iflytek;

import android.app.Activity;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.quavovan.app.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 讯飞语音听写：把录好的 wav 文件（16k 16bit 单声道 PCM）写给识别引擎，识别结果分多次
 * 回到 RecognizerListener.onResult，调用方用 saveResult 逐段保存，最后一段到达后用
 * getTotalResult 取全文。
 */
public class VoiceRecognizer {

    private static final String LOG_TAG = "[VoiceRecognizer] ";

    /** wav 文件头长度，之后为 PCM 数据 */
    private static final int WAV_HEADER_SIZE = 44;
    /** 每次写入 40ms 的音频（16000 * 2 * 0.04） */
    private static final int WRITE_BUFFER_SIZE = 1280;

    private final SpeechRecognizer mRecognizer;

    /** 各段结果，按段号 sn 保存，后到的同段结果替换前者 */
    private final Map<String, String> mResults = new LinkedHashMap<>();

    public VoiceRecognizer(Activity activity) {
        mRecognizer = SpeechRecognizer.createRecognizer(activity, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    Logger.d2(LOG_TAG, "[onInit] init fail, code=" + code);
                }
            }
        });
    }

    /**
     * Recognizes the recording at wavPath; the results and errors reach listener. Earlier
     * results are dropped first.
     *
     * @throws FileNotFoundException when there is no file at wavPath
     */
    public void handleStream(String wavPath, RecognizerListener listener) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(wavPath);
        mResults.clear();
        // "-1": the audio is written by the app instead of being recorded by the SDK.
        mRecognizer.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
        mRecognizer.startListening(listener);
        try {
            long skipped = in.skip(WAV_HEADER_SIZE);
            if (skipped < WAV_HEADER_SIZE) {
                Logger.d2(LOG_TAG, "[handleStream] file shorter than a wav header: " + wavPath);
            }
            byte[] buffer = new byte[WRITE_BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0) {
                mRecognizer.writeAudio(buffer, 0, len);
            }
            mRecognizer.stopListening();
        } catch (IOException e) {
            Logger.e(LOG_TAG, "[handleStream] read fail!", e);
            mRecognizer.cancel();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Keeps the text of one result, a JSON text like
     * {"sn":1,"ls":false,"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"天气"}]}]}: the best candidate
     * (first "w") of every word, under its segment number "sn".
     */
    public void saveResult(RecognizerResult result) {
        if (result == null || result.getResultString() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result.getResultString());
            StringBuilder text = new StringBuilder();
            JSONArray words = json.optJSONArray("ws");
            if (words != null) {
                for (int i = 0; i < words.length(); i++) {
                    JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                    if (candidates != null && candidates.length() > 0) {
                        text.append(candidates.getJSONObject(0).optString("w"));
                    }
                }
            }
            String sn = json.optString("sn", String.valueOf(mResults.size() + 1));
            mResults.put(sn, text.toString());
        } catch (JSONException e) {
            Logger.e(LOG_TAG, "[saveResult] bad result: " + result.getResultString(), e);
        }
    }

    /**
     * The text of all results saved since the last handleStream, in order.
     */
    public String getTotalResult() {
        StringBuilder total = new StringBuilder();
        for (String text : mResults.values()) {
            total.append(text);
        }
        return total.toString();
    }
}
