/*
 * Records mono 16 kHz 16-bit PCM from the microphone while drawing a live peak waveform, wraps the
 * capture in a 44-byte WAV header, lets the user replay or reset it, and hands the WAV path plus a
 * letter-coded waveform to the audio save screen. currentState drives the flow: doRecordWav steps
 * PREPAR_RECORD to RECORDING to PREPAR_PLAY and toggles PLAYING, doCancelRecord returns to
 * PREPAR_RECORD, and updateState swaps icons and timers. AudioSaveThread captures on its own
 * thread while currentState stays RECORDING, then converts and sets wavPath on the UI thread, with
 * isProcessing holding off record and reset taps meanwhile.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SendAudioDialog;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.RecordWaveSurfaceView;
import com.quavovan.app.util.AppUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NeedLogin
public class PostAudioActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rl_publish)
    ViewGroup vgPublish;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @BindView(R.id.send_audio_title)
    TextView textViewTitle;
    @BindView(R.id.send_audio_button)
    ImageView imageViewRecord;

    @BindView(R.id.iv_reset)
    ImageView ivRest;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.sv_wave)
    RecordWaveSurfaceView recordWaveSurfaceView;

    /**
     * Also read by the capture thread as its loop condition, so any change away from RECORDING
     * ends the capture.
     */
    private SendAudioDialog.SendAudioState currentState;
    private String rawPath;// temp pcm path
    /**
     * Copied from currentSecond when recording stops; zero means it stopped before the first
     * one-second tick, and that take is discarded as too short.
     */
    private long totalSecond;// audio total time
    private long currentSecond;// recording time
    /**
     * Defaults to 60 and is replaced by the server's recordDuration in milliseconds divided by
     * 1000, e.g. 30000 gives 30; the record timer stops recording once currentSecond reaches it.
     */
    private int MAX_AUDIO_SECOND = 60;
    public static final int MIN_AUDIO_SECOND = 3;
    /**
     * Minimum AudioRecord buffer for the settings below, set at each recording start;
     * writeDataToFile uses it as a count of shorts per read and copyWaveFile as its byte copy
     * buffer.
     */
    private int bufferSizeInBytes = 0;
    private AudioRecord mWavRecorder;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Also fixes the waveform bar length, sampleRateInHz / 10 = 1600 samples or 100 ms per bar,
     * and the sample rate and byte rate written into the WAV header.
     */
    private int sampleRateInHz = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private String wavPath;
    private MediaPlayer mediaPlayer;
    private Activity mActivity;
    public boolean mAnonymous = false;
    /**
     * True from the end of capture until the WAV file is written; while set, doRecord and
     * doCancelRecord only show a wait dialog.
     */
    private boolean isProcessing;
    private long mParentPostId;
    private long mRootPostId;
    /**
     * Set by PostUtils.decideLevel; 1, 2 and 3 pick the begin and end report event names, and 3
     * marks a comment.
     */
    private int mPostLevel = 1;
    private boolean mIsComment;
    private ChannelEntity mChannelEntity;

    private boolean allowRecord = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post_audio);

        ButterKnife.bind(this);

        // Needs the views bound just above; it zeroes the counters and shows the starting time
        // text.
        updateState(SendAudioDialog.SendAudioState.PREPAR_RECORD);

        setTitle("语音");


        tvPublish.setText("下一步");

        mAnonymous = getIntent().getBooleanExtra("anonymous", false);
        // A parent id of 0 means a new top-level post; that also decides the auth check argument,
        // the tips text and the missing-permission report event.
        mParentPostId = getIntent().getLongExtra("parentPostId", 0);
        mRootPostId = getIntent().getLongExtra("rootPostId", 0);
        mChannelEntity = (ChannelEntity) getIntent().getSerializableExtra("channel_entity");
        mPostLevel = PostUtils.decideLevel(mParentPostId, mRootPostId);
        mIsComment = mPostLevel == 3;

        checkPostPubAuth();

        initView();

        mActivity = this;
        // Created before any recording can start, because writeDataToFile clears it and
        // onClickPublish reads it.
        mWaveBuf = new ArrayList<>();

        AppUtil.checkActivityPermission(this);

        RxUtil.setupClicks(vgPublish, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClickPublish();
            }
        });


        // Three tips: no parent post, a comment at level 3, or any other reply.
        if (mParentPostId == 0) {
            tvTips.setText("讲出你的故事，你会得到陌生而真心的朋友");
        } else {
            if (mIsComment) {
                tvTips.setText("对TA的回复，说说自己的想法");
            } else {
                tvTips.setText("一句暖心话，一份善心，温暖远方的朋友");
            }
        }

        PlayerUtil.pause();
    }

    private void initView() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishConfirm();
            }
        });
    }

    /**
     * Asks the post logic whether the user may publish, passing 1 for a new post and 0 for a
     * reply; the answer arrives through the callback below.
     */
    private void checkPostPubAuth() {
        LogicFactory.getPostLogic(this).checkPostPubAuth(mParentPostId == 0 ? 1 : 0, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleAuth((PostPublishAuthEntity) data);
            }

            public void handleAuth(PostPublishAuthEntity data) {
                hideLoadingDialog();
                allowRecord = true;
                // recordDuration is in milliseconds; zero or less keeps the current maximum,
                // otherwise the title's limit is refreshed at once.
                if (data.recordDuration > 0) {
                    MAX_AUDIO_SECOND = (int) (data.recordDuration / 1000);
                    updateTimeText();
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoadingDialog();
                // Only the codes -10011 and -10012 get the dialog that leaves this screen; any
                // other error is toasted and recording stays allowed.
                if (code == -10011 || code == -10012) {
                    showNewUserConfirm(code, error);
                    allowRecord = false;
                } else {
                    ToastUtils.showLongToast(error);
                    allowRecord = true;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an active capture needs stopping; the capture thread's loop checks both
        // currentState and mWavRecorder, so resetting both here ends it.
        if (mWavRecorder != null && currentState == SendAudioDialog.SendAudioState.RECORDING) {
            currentState = SendAudioDialog.SendAudioState.PREPAR_RECORD;
            mWavRecorder.stop();
            mWavRecorder.release();
            mWavRecorder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        // Disposing both timers stops their ticks from touching views or the released player after
        // destroy.
        RxUtil.destroyDisposable(scriptRecordTimer);
        RxUtil.destroyDisposable(scriptPlayTimer);
    }

    @Override
    public void onBackPressed() {
        finishConfirm();
    }

    private void showNewUserConfirm(final int errorCode, String errorTips) {
        // The event name depends on post versus reply; the dialog appears only while the activity
        // is visible, and both of its buttons finish the activity.
        ReportUtil.reportEvent(MyApplication.getContext(), mParentPostId == 0 ? "post_no_permission" : "reply_no_permission");
        if (isActivityVisible)
            SimpleDialogUtils.showCustomConfirmDialog(mActivity, "提示", errorTips, "立即前往", "取消", false, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    // -10012 opens the task list with the argument 12L, any other code opens it
                    // without that argument.
                    if (errorCode == -10012) {
                        Navigator.getInstance().gotoTaskList(mActivity, 12L);
                    } else {
                        Navigator.getInstance().gotoTaskList(mActivity);
                    }
                    finish();
                }


                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    finish();
                }
            });
    }

    private void finishConfirm() {
        // Nothing recorded yet, so leave without asking; in any other state the user must confirm,
        // cancelling keeps the screen, and nothing happens while not visible.
        if (currentState == SendAudioDialog.SendAudioState.PREPAR_RECORD) {
            finish();
            return;
        }
        if (isActivityVisible)
            SimpleDialogUtils.showCustomConfirmDialog(this, null, "确认放弃当前录音？", "确定", "取消", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    finish();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                }
            });
    }

    public void onClickPublish() {
        // wavPath stays null until a recording has been converted; a recording reset before its
        // conversion ends leaves the state at PREPAR_RECORD.
        if (wavPath == null || currentState == SendAudioDialog.SendAudioState.RECORDING
                || currentState == SendAudioDialog.SendAudioState.PREPAR_RECORD) {
            ToastUtils.showToast("请先完成录音");
            return;
        }
        // Playback is stopped before handing off to the save screen.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        String pattern = null;
        // Each peak is scaled against the largest to a character from 'A' upward: peaks 10, 20, 40
        // give max 40, so 65+12.5, 65+25 and 65+50, truncated to 'M', 'Z' and 's'. max starts at
        // 1, so an all-zero buffer yields all 'A' and never divides by zero.
        if (mWaveBuf != null && !mWaveBuf.isEmpty()) {
            char[] wavePattern = new char[mWaveBuf.size()];
            long max = 1;
            for (int i = 0; i < mWaveBuf.size(); i++) {
                max = Math.max(mWaveBuf.get(i), max);
            }
            for (int i = 0; i < mWaveBuf.size(); i++) {
                wavePattern[i] = (char) ('A' + (double) mWaveBuf.get(i) * 50 / ((double) max));

            }
            pattern = new String(wavePattern);
        }

        // One character per 100 ms bar, so fewer than 30 means under 3 seconds; a null pattern,
        // from an empty buffer, skips this check.
        if (null != pattern && pattern.length() < 30) {
            ToastUtils.showToast("录音长度不能小于3秒");
            return;
        }
        // The save screen receives the WAV path and pattern, and this screen closes.
        Navigator.getInstance().gotoPostChannelAudioSave(this, mParentPostId, mRootPostId, mChannelEntity, wavPath, pattern);
        finish();

    }

    private void updateState(SendAudioDialog.SendAudioState state) {
        // Any state change closes the loading dialog; only LOADING shows it again.
        hideLoadingDialog();
        currentState = state;
        switch (currentState) {
            case PREPAR_RECORD:
                imageViewRecord.setImageResource(R.drawable.record_icon);
                ivRest.setImageResource(R.drawable.record_reset_gray);
                // Counters are zeroed here rather than on RECORDING, and recording only starts
                // from this state, so every take counts from zero.
                currentSecond = 0;
                totalSecond = 0;
                updateTimeText();

                RxUtil.destroyDisposable(scriptRecordTimer);
                break;
            case RECORDING:
                imageViewRecord.setImageResource(R.drawable.record_stop_icon);
                updateTimeText();

                // The old timer is disposed first so two intervals never increment currentSecond
                // together.
                RxUtil.destroyDisposable(scriptRecordTimer);

                Logger.d3(LOG_TAG, "[updateState] create scriptRecordTimer--------");
                scriptRecordTimer
                        = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        currentSecond++;
                        updateTimeText();
                        // Reaching the limit calls doRecord, which in RECORDING stops the capture
                        // just as a tap would.
                        if (currentSecond >= MAX_AUDIO_SECOND) {
                            doRecord();
                        }
                    }
                });

                break;
            case LOADING:
                showLoadingDialog();
                break;
            case PREPAR_PLAY:
                imageViewRecord.setImageResource(R.drawable.record_play_icon);
                ivRest.setImageResource(R.drawable.record_reset);
                RxUtil.destroyDisposable(scriptRecordTimer);
                RxUtil.destroyDisposable(scriptPlayTimer);
                break;
            case PLAYING:
                imageViewRecord.setImageResource(R.drawable.record_stop_icon);
                RxUtil.destroyDisposable(scriptRecordTimer);
                RxUtil.destroyDisposable(scriptPlayTimer);

                Logger.d3(LOG_TAG, "[updateState] create scriptPlayTimer...");
                // Every 100 ms the view shows one bar per 100 ms played: at 2350 ms, 2350 / 100 =
                // 23 bars, capped at the buffer size.
                scriptPlayTimer = RxUtil.createInterval(100, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recordWaveSurfaceView.updateBuf(mWaveBuf.subList(0, Math.min(mediaPlayer.getCurrentPosition() / 100, mWaveBuf.size())));
                    }
                });
                break;
        }
    }

    private void updateTimeText() {
        // Elapsed and maximum seconds, both formatted by TimeUtils.formatSecond; refreshed on
        // every tick and whenever the maximum changes.
        textViewTitle.setText(TimeUtils.formatSecond(currentSecond) + "/" + TimeUtils.formatSecond(MAX_AUDIO_SECOND));
    }

    @OnClick(R.id.send_audio_button)
    void doRecord() {
        // During conversion a tap only shows the wait dialog; AudioSaveThread hides it once the
        // WAV file is ready.
        if (isProcessing) {
            showLoadingDialog("音频处理中，请稍候...");
        } else {
            doRecordWav();
        }
    }

    private List<Integer> mWaveBuf;
    private Disposable scriptRecordTimer;
    private Disposable scriptPlayTimer;

    @OnClick(R.id.iv_reset)
    void doCancelRecord() {
        // Nothing to discard before a recording exists or while one is running.
        switch (currentState) {
            case PREPAR_RECORD:
            case RECORDING:
                break;
            default:
                if (isProcessing) {
                    showLoadingDialog("音频处理中，请稍候...");
                    return;
                }
                // Stops the waveform replay, frees the player and deletes the WAV file, so the
                // next play builds a new player for the next take.
                RxUtil.destroyDisposable(scriptPlayTimer);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                if (wavPath != null && new File(wavPath).exists()) {
                    new File(wavPath).delete();
                }
                wavPath = null;

                // Clearing and redrawing empties the waveform view before returning to the zeroed
                // state.
                mWaveBuf.clear();
                recordWaveSurfaceView.updateBuf(mWaveBuf);
                updateState(SendAudioDialog.SendAudioState.PREPAR_RECORD);
                break;
        }

    }

    private void doRecordWav() {
        switch (currentState) {
            case PREPAR_RECORD:
                // A new recorder is built for each take; the state becomes RECORDING before
                // startRecording so the capture thread's loop condition already holds when it
                // starts.
                bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
                Logger.d(LOG_TAG, "creatAudioRecord-->bufferSizeInBytes=" + bufferSizeInBytes);
                mWavRecorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                updateState(SendAudioDialog.SendAudioState.RECORDING);
                try {
                    mWavRecorder.startRecording();
                } catch (Exception ex) {
                    Logger.i(LOG_TAG, "fail to record audio! ex=" + ex.getMessage());
                    ToastUtils.showToast(R.string.error_record_malfunction);
                    mWavRecorder.release();
                    mWavRecorder = null;
                    updateState(SendAudioDialog.SendAudioState.PREPAR_RECORD);
                    return;
                }
                new AudioSaveThread().start();
                if (mPostLevel == 1) {
                    ReportUtil.reportEvent(mActivity, "begin_record_click");
                } else if (mPostLevel == 2) {
                    ReportUtil.reportEvent(mActivity, "begin_reply_click");
                } else if (mPostLevel == 3) {
                    ReportUtil.reportEvent(mActivity, "begin_comment_click");
                }
                break;
            case RECORDING:
                // Switching to PREPAR_PLAY ends the capture loop and disposes the record timer
                // before the recorder is stopped and released.
                totalSecond = currentSecond;
                updateState(SendAudioDialog.SendAudioState.PREPAR_PLAY);
                mWavRecorder.stop();
                mWavRecorder.release();
                mWavRecorder = null;
                // Zero means no full second elapsed; the take is dropped through doCancelRecord,
                // which acts because the state is already PREPAR_PLAY.
                if (totalSecond <= 0) {
                    ToastUtils.showToast(getResources().getString(R.string.record_time_too_short));
                    doCancelRecord();
                }
                if (mPostLevel == 1) {
                    ReportUtil.reportEvent(mActivity, "end_record_click");
                } else if (mPostLevel == 2) {
                    ReportUtil.reportEvent(mActivity, "end_reply_click");
                } else if (mPostLevel == 3) {
                    ReportUtil.reportEvent(mActivity, "end_comment_click");
                }
                break;
            case PREPAR_PLAY:
                // The first play builds and synchronously prepares a player from wavPath, and
                // completion returns to PREPAR_PLAY; on IOException the player is freed and the
                // state stays PREPAR_PLAY.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            updateState(SendAudioDialog.SendAudioState.PREPAR_PLAY);
                        }
                    });
                    try {
                        mediaPlayer.setDataSource(wavPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }
                } else {
                    // Later plays seek to 0, so playing after a pause restarts rather than
                    // resumes.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                updateState(SendAudioDialog.SendAudioState.PLAYING);
                break;
            case PLAYING:
                mediaPlayer.pause();
                updateState(SendAudioDialog.SendAudioState.PREPAR_PLAY);
                break;
        }
    }

    /**
     * 记录数据
     */
    class AudioSaveThread extends Thread {
        /**
         * writeDataToFile blocks until currentState leaves RECORDING; then the UI thread marks
         * processing, the PCM is copied into a new WAV file, and wavPath is set only after that
         * file is written.
         */
        @Override
        public void run() {
            super.run();
            // The raw PCM path is made once and reused by every take; writeDataToFile deletes the
            // old file first.
            if (rawPath == null)
                rawPath = Storage.createNewCacheRAWFile().getPath();
            writeDataToFile(rawPath);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog("音频处理中，请稍候...");
                    isProcessing = true;
                }
            });
            //将录制的数据转化为wav文件
            final String path = Storage.createNewCacheWavFile("1").getPath();
            copyWaveFile(rawPath, path);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wavPath = path;
                    hideLoadingDialog();
                    isProcessing = false;
                }
            });
        }
    }

    /**
     * 将录制的数据写入pcm文件
     */
    private void writeDataToFile(String filename) {
        // Each read fills up to audioSize shorts, so the array holds twice bufferSizeInBytes in
        // bytes.
        int audioSize = bufferSizeInBytes;
        short[] audioData = new short[audioSize];
        FileOutputStream fos = null;
        int readsize;
        List<Integer> v;
        int pCount = 0;
        double maxp = 0;
        v = new ArrayList<>();
        // Bars restart for this take.
        mWaveBuf.clear();
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        try {
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (FileNotFoundException e) {
            Logger.e(LOG_TAG, e);
        }
        // Runs until another thread changes currentState or nulls mWavRecorder.
        while (currentState == SendAudioDialog.SendAudioState.RECORDING) {
            if (mWavRecorder == null)
                break;
            readsize = mWavRecorder.read(audioData, 0, audioSize);
            synchronized (mWaveBuf) {
                for (int i = 0; i < readsize; i++) {
                    // t rebuilds the sample from its little-endian bytes, equal to the sample
                    // itself; dividing its magnitude by 327.675 maps 32767.5 to 100, so 16384
                    // gives 50.
                    int t = getBytes(audioData[i])[1] << 8 | (getBytes(audioData[i])[0] & 0xff);
                    int p = Math.abs((short) t);
                    double db = (double) p / 327.675;
                    pCount++;

                    maxp = Math.max(maxp, db);

                    // pCount and maxp persist across reads, so one peak is appended every 1600
                    // samples, 100 ms at 16 kHz, even when that window spans two reads.
                    if (pCount == sampleRateInHz / 10) {
                        mWaveBuf.add((int) maxp);
                        recordWaveSurfaceView.updateBuf(mWaveBuf);
                        Logger.d("max=" + maxp);
                        pCount = 0;
                        maxp = 0;
                    }
                }
            }

            // A negative result adds no bars, since the loop above does not run, and writes
            // nothing.
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize) {
                if (readsize > 0) {
                    try {
                        //循环将audioData中的数据写到fos中
                        byte[] buf = new byte[readsize << 1];
                        // Each sample becomes two bytes, low byte first, the order WAV PCM data
                        // uses: readsize 3 gives 6 bytes.
                        for (int i = 0; i < readsize; i++) {
                            buf[i << 1] = getBytes(audioData[i])[0];
                            buf[(i << 1) + 1] = getBytes(audioData[i])[1];
                        }
                        fos.write(buf);
                    } catch (Exception e) {
                        Logger.e(LOG_TAG, e);
                    }
                }
            }
        }
        try {
            fos.close();// 关闭写入流
        } catch (IOException e) {
            Logger.e(LOG_TAG, e);
        }
    }

    /**
     * short转化为字节
     */
    private byte[] getBytes(short s) {
        // Index 0 gets the low byte: 0x1234 gives {0x34, 0x12} and -2 gives {0xFE, 0xFF}.
        byte[] bs = new byte[2];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (byte) (s & 0xff);
            s = (short) (s >> 8);
        }
        return bs;
    }

    // 复制wav文件，保存到指定目录下
    private void copyWaveFile(String inFilename, String outFilename) {
        // Prepends a 44-byte header to the raw PCM, then copies it in bufferSizeInBytes chunks;
        // failures are only logged, leaving the WAV file missing or partial.
        FileInputStream in = null;
        FileOutputStream out = null;

        long largeSize;
        long totalSize;

        int channels = 1;// 录音通道（单声道）
        // 16 bits × 16000 Hz × 1 channel / 8 = 32000 bytes per second.
        long byteRate = 16 * sampleRateInHz * channels / 8;// 字节率

        byte[] buffer = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            largeSize = in.getChannel().size();
            // The RIFF size counts everything after its own 8 bytes, 36 header bytes plus data: 10
            // s gives 320000 data bytes, 320036 here and a 320044-byte file.
            totalSize = largeSize + 36; // 实际大小（不用理会非得减8才等于文件大小）

            // 向文件中添加文件头
            WriteWaveFileHeader(out, largeSize, totalSize, sampleRateInHz, channels, byteRate);

            // 复制数据
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            Logger.e(LOG_TAG, e);
        } catch (IOException e) {
            Logger.e(LOG_TAG, e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                Logger.e(LOG_TAG, e);
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                Logger.e(LOG_TAG, e);
            }
        }
    }

    /**
     * Every number is stored little-endian, keeping only its low 32 bits.
     */
    private void WriteWaveFileHeader(FileOutputStream out, long largeSize, long totalSize, long longSampleRate, int channels, long byteRate)
            throws IOException {
        // WAV文件头44个字节
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';

        // E.g. 320036 = 0x0004E224 is stored as 24 E2 04 00.
        header[4] = (byte) (totalSize & 0xff);
        header[5] = (byte) ((totalSize >> 8) & 0xff);
        header[6] = (byte) ((totalSize >> 16) & 0xff);
        header[7] = (byte) ((totalSize >> 24) & 0xff);

        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';

        // 'fmt '块
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';

        // 块大小
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;

        // 格式类型（1表示PCM）
        header[20] = 1;
        header[21] = 0;

        header[22] = (byte) channels;
        header[23] = 0;

        // 采样率
        header[24] = (byte) (longSampleRate & 0xff);
        // 16000 = 0x3E80 is stored as 80 3E 00 00.
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);

        // 字节率= 采样率 * 单位时长内样本字节数 (PCM)
        header[28] = (byte) (byteRate & 0xff);
        // 32000 = 0x7D00 is stored as 00 7D 00 00.
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);

        // 块对齐= 声道数*有效位数/8
        header[32] = (byte) (channels * 16 / 8);
        // Mono 16-bit gives 2 bytes per sample frame.
        header[33] = 0;

        // 每个样本位数
        header[34] = 16;
        header[35] = 0;

        // 实际数据大小
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';

        // Equals the raw PCM file length read in copyWaveFile.
        header[40] = (byte) (largeSize & 0xff);
        header[41] = (byte) ((largeSize >> 8) & 0xff);
        header[42] = (byte) ((largeSize >> 16) & 0xff);
        header[43] = (byte) ((largeSize >> 24) & 0xff);
        out.write(header, 0, 44);
    }
}
