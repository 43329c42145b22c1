/*
 * Singleton that sends played sound to the loudspeaker or to the earpiece through AudioManager,
 * keeps the chosen mode in a flag and posts ChangeAudioModeEvent after each switch. The first
 * getInstance call builds it and registers a receiver for wired headset broadcasts, which posts
 * HeadsetPlugEvent on each change. The flag starts as speaker.
 */
package com.quavovan.app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.quavovan.app.MyApplication;
import com.quavovan.app.log.Logger;

import de.greenrobot.event.EventBus;

/**
 * 播放声音的输出方式：扬声器（默认）或听筒。切换后发 ChangeAudioModeEvent；耳机插拔时发
 * HeadsetPlugEvent。
 */
public class AudioController {

    private static final String LOG_TAG = "[AudioController] ";

    private static AudioController sInstance;

    private final AudioManager mAudioManager;
    /**
     * Set only by the two change methods and never read back from AudioManager, so a routing
     * change made elsewhere is not seen here.
     */
    private boolean mSpeakerPhoneOn = true;

    public static synchronized AudioController getInstance() {
        if (sInstance == null) {
            // The application context keeps the headset receiver from being tied to any activity.
            sInstance = new AudioController(MyApplication.getContext());
        }
        return sInstance;
    }

    private AudioController(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        if (Build.VERSION.SDK_INT >= 33) {
            // A system broadcast still reaches a receiver that other apps cannot call.
            context.registerReceiver(new HeadsetPlugReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new HeadsetPlugReceiver(), filter);
        }
    }

    public boolean isSpeakerPhoneOn() {
        return mSpeakerPhoneOn;
    }

    /**
     * 听筒模式：声音从听筒出
     */
    public void changeToInCallMode() {
        Logger.d2(LOG_TAG, "[changeToInCallMode]");
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        // The flag and the event follow even when AudioManager is null, so listeners see the
        // asked-for mode although no routing changed.
        mSpeakerPhoneOn = false;
        EventBus.getDefault().post(new ChangeAudioModeEvent());
    }

    /**
     * 扬声器模式：声音外放
     */
    public void changeToSpeakerMode() {
        Logger.d2(LOG_TAG, "[changeToSpeakerMode]");
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        }
        mSpeakerPhoneOn = true;
        EventBus.getDefault().post(new ChangeAudioModeEvent());
    }

    /**
     * Static, so the receiver holds no reference to the controller.
     */
    private static class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast of the current state arrives right after registering; only
            // real changes are passed on.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // The state extra is 1 when plugged in and 0 when pulled out; a missing extra counts
            // as unplugged.
            boolean plugged = intent.getIntExtra("state", 0) == 1;
            Logger.d2(LOG_TAG, "[onReceive] headset plugged=" + plugged);
            EventBus.getDefault().post(new HeadsetPlugEvent(plugged));
        }
    }
}
