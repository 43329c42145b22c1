/*
 * Lets a user finish an audio post after recording. The screen plays the recording with a moving
 * waveform and offers a choice of voice style, a cover image, a title, a description and a channel
 * before publishing. Choosing any style but the first runs SoundTouch on a worker thread and
 * writes a new WAV. Its path replaces changVoiceWavPath, the file that both playback and
 * publishing read. Publishing validates the input, encodes that WAV to MP3 in WavToMp3Task, and
 * then pubContent may compress and upload a cover before putContentInternal measures the MP3 and
 * hands it to PostService. The isProcessing and isUploading flags block overlapping work, and the
 * upload callback deletes the recording and closes the screen.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.czt.mp3recorder.util.LameUtil;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.service.PostExtraParams;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.WaveView;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.iflytek.VoiceRecognizer;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.surina.soundtouch.SoundTouch;

@NeedLogin
public class PostAudioSaveActivity extends BaseToolbarSwipBackActivity {


    /**
     * Character cap on the description; it sets both the input filter and the counter text, e.g.
     * 12 characters shows 12/1000.
     */
    public static final int MAX_CONTENT_SIZE = 1000;

    @BindView(R.id.rl_publish) ViewGroup vgPublish;
    @BindView(R.id.tv_publish) TextView tvPublish;
    @BindView(R.id.content) EditText mContentView;

    @BindView(R.id.vg_title_container) ViewGroup vgTitleContainer;
    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.iv_img_select) ImageView ivImgSelect;
    @BindView(R.id.iv_img_close) ImageView ivImgClose;
    @BindView(R.id.iv_img_add) ImageView ivImgAdd;

    @BindView(R.id.sv_wave)
    WaveView waveView;
    @BindView(R.id.iv_play) ImageView ivPlay;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_content_limit)
    TextView tvContentLimit;
    @BindView(R.id.rv_voice_style)
    RecyclerView rvVoiceStyle;

    @BindView(R.id.tv_anonymous_status) TextView tvAnonymousStatus;
    @BindView(R.id.switch_anonymous) Switch swAnonymous;

    @BindView(R.id.tv_location) TextView tvLocation;
    @BindView(R.id.switch_show_location) Switch swShowLocation;

    /**
     * Output MP3 path; it is created on the first publish and reused, after deletion, on later
     * attempts.
     */
    private String recordPath;
    /**
     * Original recording from the intent's record_path extra. Voice changes and text generation
     * always read from it, and it is deleted when the screen is abandoned or the upload finishes.
     */
    private String wavPath;
    /**
     * Wave description string from the intent; it is passed both to waveView for drawing and to
     * the post's extra params.
     */
    private String waveData;
    private MediaPlayer mediaPlayer;
    /**
     * Chunk size for reading the WAV during MP3 encoding; 1024 bytes become 512 shorts.
     */
    private int bufferSizeInBytes = 1024;
    /**
     * Sample rate given to the LAME encoder as both its first and third init argument.
     */
    private static int sampleRateInHz = 16000;
    /**
     * Interval that redraws the waveform during playback; it is disposed when playback returns to
     * idle and in onDestroy.
     */
    private Disposable subscriptTimer;
    private SendAudioState currentState;

    /**
     * File that is actually played and encoded. It equals wavPath for the first style; otherwise
     * it is the SoundTouch output written by VoiceChangeThread.
     */
    private String changVoiceWavPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post_audio_save);
        ButterKnife.bind(this);
        // This first draw happens before the intent extras are read, so waveData is still null
        // here; initView redraws once it is set.
        updateState(SendAudioState.PREPAR_PLAY);

        setTitle("添加声音描述");
        mMediaPicker = new MediaPicker(this);
        // Both ids default to 0 when absent. A nonzero parent id hides the channel and title and
        // skips the channel and description checks on publish.
        mParentPostId = getIntent().getLongExtra("parentPostId", 0);
        mRootPostId = getIntent().getLongExtra("rootPostId", 0);
        mPostLevel = PostUtils.decideLevel(mParentPostId, mRootPostId);

        channelEntity = (ChannelEntity) getIntent().getSerializableExtra("channel_entity");

        if (channelEntity != null) {
            tvChannel.setText(channelEntity.title);
        }

        wavPath = getIntent().getStringExtra("record_path");
        waveData = getIntent().getStringExtra("wave_data");
        // Starts with no voice change, so playback and encoding use the original recording until
        // another style is chosen.
        changVoiceWavPath = wavPath;
        initView();
        // mActivity is used later by event reports, the voice-change thread and the cover upload,
        // so it is set before any of those can run.
        mActivity = this;
        // Publish clicks go through an Rx click stream set up by RxUtil rather than an @OnClick
        // handler.
        RxUtil.setupClicks(vgPublish, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClickPublish();
            }
        });
        mVoiceRecognizer = new VoiceRecognizer(mActivity);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so the upload callback is attached only while the
        // activity is started.
        PostService.registerProgressCallback(this, mUploadProgressCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PostService.unRegisterProgressCallback(this, mUploadProgressCallback);
    }

    @Override
    protected void onDestroy() {
        // Stops the waveform timer and frees the player before the base teardown; mediaPlayer is
        // nulled so later checks treat it as absent.
        RxUtil.destroyDisposable(subscriptTimer);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only completion is acted on; progress updates are ignored.
     */
    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {
        @Override
        public void onProgress(UploadEntity<Void> progressEntity) {
        }

        @Override
        public void onFinish(UploadEntity<Void> progressEntity) {
            // Deleting the recording and finishing wait one second, while the upload flag and the
            // dialog are cleared at once.
            RxUtil.createTimer(1, TimeUnit.SECONDS, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // A failed delete is ignored so that finish() still runs.
                    try {
                        File file = new File(wavPath);
                        file.delete();
                    } catch (Exception e) {
                    }
                    finish();
                }
            });
            isUploading = false;
            hideLoadingDialog();
        }

    };

    @OnClick(R.id.iv_img_add) protected void onClickImgAdd() {
        mMediaPicker.showPhotoDialog();
    }

    /**
     * Clearing the path returns the views to the add button, and publishing then falls back to the
     * default cover.
     */
    @OnClick(R.id.iv_img_close) protected void onClickImgClose() {
        mCoverLocalPath = null;
        updateCoverUrl();
    }

    /**
     * With no local path, the add button shows and the preview is blanked; with one, the close
     * button and a thumbnail show instead.
     */
    private void updateCoverUrl() {
        if (StringUtils.isEmpty(mCoverLocalPath)) {
            ivImgClose.setVisibility(View.GONE);
            ivImgAdd.setVisibility(View.VISIBLE);
            ivImgSelect.setImageDrawable(null);
        } else {
            ivImgClose.setVisibility(View.VISIBLE);
            ivImgAdd.setVisibility(View.GONE);
            ImageViewUtils.displayLocalImageThumbnail(ivImgSelect, mCoverLocalPath);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8022 is the request code passed to gotoSelectChannel in onClickChannel; only a RESULT_OK
        // reply replaces the channel and its label.
        if (requestCode == 8022 && resultCode == RESULT_OK) {
            channelEntity = (ChannelEntity) data.getSerializableExtra("channel_entity");
            tvChannel.setText(channelEntity.title);
        }

        // For these codes the result code is not checked here but handed to MediaPicker; whatever
        // path it returns, empty or not, drives updateCoverUrl.
        if (requestCode == 8000 || requestCode == 7998) {
            mCoverLocalPath = mMediaPicker.getImagePath(data, requestCode, resultCode);
            updateCoverUrl();
        }
    }


    /**
     * Back goes through the same confirm dialog as the toolbar navigation, so leaving either way
     * asks before the recording is deleted.
     */
    @Override public void onBackPressed() {
        finishConfirm();

    }

    @OnClick(R.id.iv_play) public void onClickPlay() {
        // From idle, a tap loads changVoiceWavPath and plays it from the start; from PLAYING it
        // pauses. Because the player is reset and prepared again on each play, playing after a
        // pause restarts from the beginning.
        if (currentState == SendAudioState.PREPAR_PLAY) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // The completion listener is attached only when the player is first created; it
                // returns the UI to idle at the end of playback.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        updateState(SendAudioState.PREPAR_PLAY);
                    }
                });
                try {
                    mediaPlayer.setDataSource(changVoiceWavPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a load error the method returns before updateState, so the icon and timer
                    // stay idle.
                    return;
                }
            } else {
                try {
                    // reset allows a new setDataSource and picks up a path changed by a voice
                    // switch since the last play.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(changVoiceWavPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            updateState(SendAudioState.PLAYING);
        } else {
            // Only reached in PLAYING, where mediaPlayer has already been created.
            mediaPlayer.pause();
            updateState(SendAudioState.PREPAR_PLAY);
        }
    }

    @OnClick(R.id.tv_channel) public void onClickChannel() {
        Navigator.getInstance().gotoSelectChannel(this, 8022);
        ReportUtil.reportEvent(mActivity, "choose_channel_click");
    }

    private void finishConfirm() {
        // Only the positive button deletes the original recording and closes the screen; the
        // negative button just dismisses the dialog.
        SimpleDialogUtils.showCustomConfirmDialog(this, null, "确认放弃当前录音？", "确定", "取消", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                try {
                    File file = new File(wavPath);
                    file.delete();
                } catch (Exception e) {
                }
                finish();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }
        });
    }

    private void initView() {
        // Title limited to 48 characters.
        etTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(48)});
        // setFilters replaces the whole array, so the MAX_CONTENT_SIZE filter set further down is
        // the one in effect.
        mContentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10000)});
        mVoiceStyleList = new ArrayList<>();
        // The last argument is the pitch shift in semitones handed to SoundTouch (5, -5 and 10 for
        // the other three styles), and tempo stays 1. The first entry is never processed, because
        // doChangeVoice sends position 0 to the original file.
        mVoiceStyleList.add(new VoiceStyle("原声",  R.drawable.voice_style_original, R.drawable.voice_style_original_s,1.0f,1.0f));
        mVoiceStyleList.add(new VoiceStyle("萝莉",  R.drawable.voice_style_loli,  R.drawable.voice_style_loli_s,1.0f,5.0f));
        mVoiceStyleList.add(new VoiceStyle("大叔",  R.drawable.voice_style_uncle, R.drawable.voice_style_uncle_s,1.0f,-5.0f));
        mVoiceStyleList.add(new VoiceStyle("搞怪",  R.drawable.voice_style_funny,  R.drawable.voice_style_funny_s,1.0f,10.0f));
        // The first style starts selected, matching changVoiceWavPath being set to wavPath in
        // onCreate.
        mVoiceStyleList.get(0).selected = true;
        mAdapter = new VoiceStyleAdapter(R.layout.layout_voice_style_item, mVoiceStyleList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvVoiceStyle.setAdapter(mAdapter);
        rvVoiceStyle.setLayoutManager(layoutManager);
        // A tap on a style passes its index to doChangeVoice.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                doChangeVoice(position);
            }
        });
        // Redraws the waveform now that waveData has been read from the intent.
        updateState(SendAudioState.PREPAR_PLAY);
        mContentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PostAudioSaveActivity.MAX_CONTENT_SIZE)});
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Shows the current length over the cap, e.g. 250/1000 after 250 characters; the
                // counter is first set on the first edit.
                tvContentLimit.setText(String.format("%d/%d", s.toString().length(), PostAudioSaveActivity.MAX_CONTENT_SIZE));
            }
        });
        swAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label flips with the switch, and an event is reported on every toggle.
                tvAnonymousStatus.setText(isChecked ? "禁用匿名" : "启用匿名");
                ReportUtil.reportEvent(mActivity, "anonymous_record_click");
            }
        });
        // A nonzero parent id sends no channel or title, so both inputs are hidden.
        if (mParentPostId > 0) {
            tvChannel.setVisibility(View.GONE);
            vgTitleContainer.setVisibility(View.GONE);
        }
        // Replaces the toolbar's navigation action so that it asks before discarding, like back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishConfirm();
            }
        });

        tvLocation.setText(UserCacheManager.getInstance().getLocationInfo());
        // Location display starts on; on publish the switch becomes isShowLocation 1 or 0.
        swShowLocation.setChecked(true);
    }

    private void onClickPublish() {
        // Posts with no parent need a channel and a description; posts with a parent skip both
        // checks.
        if (mParentPostId == 0 && channelEntity == null) {
            ToastUtils.showToast("请选择频道");
            return;
        }

        if (mParentPostId == 0 && mContentView.getText().toString().length() == 0) {
            ToastUtils.showToast("请添加语音描述");
            return;
        }

        // An MP3 left from an earlier attempt is deleted so its path can be rewritten; a missing
        // or unset path gets a fresh cache file.
        if (recordPath != null && new File(recordPath).exists()) {
            new File(recordPath).delete();
        } else {
            recordPath = Storage.createNewCacheMp3File().getPath();
        }

        // Encoding runs in the background and calls pubContent when done; it reads
        // changVoiceWavPath, so the selected voice is what gets published.
        new WavToMp3Task(changVoiceWavPath, recordPath).execute();
    }

    /**
     * Each state change first hides the loading dialog.
     */
    private void updateState(SendAudioState currentState) {
        hideLoadingDialog();
        this.currentState = currentState;
        switch (this.currentState) {
            case PREPAR_PLAY:
                ivPlay.setImageResource(R.drawable.square_post_play);
                // Idle: one waveform draw at the player's position, or at -1 when there is no
                // player yet, then the redraw timer stops.
                waveView.updateBuf(3, mediaPlayer == null ? -1 : mediaPlayer.getCurrentPosition(), waveData);
                RxUtil.destroyDisposable(subscriptTimer);
                break;

            case PLAYING:
                ivPlay.setImageResource(R.drawable.square_post_pause);
                // Playing: the waveform is redrawn every 100 ms from the player's position until
                // the state returns to idle.
                subscriptTimer = RxUtil.createInterval(100, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        waveView.updateBuf(3, mediaPlayer == null ? -1 : mediaPlayer.getCurrentPosition(), waveData);
                    }
                });
                break;
        }

    }

    private ChannelEntity channelEntity;
    private long mRootPostId;
    private long mParentPostId;
    private String mCoverLocalPath;
    private String mCoverUrl;

    private List<VoiceStyle> mVoiceStyleList;
    private VoiceStyleAdapter mAdapter;
    private VoiceStyle voiceStyleCurrent;
    private boolean isChangeVoice = false;

    private Activity mActivity;

    private VoiceChangeThread changeVoiceThread;

    /**
     * Only one voice-change thread runs at a time; a request made while one is alive is dropped.
     */
    private void startChangeVoice() {
        if (changeVoiceThread != null && changeVoiceThread.isAlive()) {
            return;
        }
        // Set on every call past the running-thread check and cleared when the original voice is
        // chosen; putContentInternal reports change_voice_post only while it is true.
        isChangeVoice = true;
        // Without the original recording, nothing is processed.
        if (wavPath != null && new File(wavPath).exists()) {
            // Playback stops on the UI thread before its source file may be deleted and rewritten.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                updateState(SendAudioState.PREPAR_PLAY);
            }
            changeVoiceThread = new VoiceChangeThread();
            changeVoiceThread.start();
        }
    }

    @OnClick(R.id.tv_gen_text) public void onClickGenText() {

        // The dialog stays open until the final recognizer result, an error, or a missing file.
        showLoadingDialog("正在生成正文，请稍候...");
        try {
            // Recognition reads the original recording, not the voice-changed copy.
            mVoiceRecognizer.handleStream(wavPath, new RecognizerListener() {
                @Override
                public void onVolumeChanged(int i, byte[] bytes) {
                }

                @Override
                public void onBeginOfSpeech() {
                }

                @Override
                public void onEndOfSpeech() {
                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {

                    // Each partial result is saved; only the last one, with b true, fills the
                    // description with the combined text.
                    mVoiceRecognizer.saveResult(recognizerResult);

                    if (b) {
                        String text = mVoiceRecognizer.getTotalResult();
                        mContentView.setText(text);
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    // Logs the recognizer's error code, shows a toast and closes the dialog; the
                    // description is left unchanged.
                    Logger.d2(LOG_TAG, "gen text, error code=" + speechError.getErrorCode());
                    ToastUtils.showToast("生成正文出错");
                    hideLoadingDialog();
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {

                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing recording ends the request here, though the report events below still
            // fire.
            ToastUtils.showToast("录音文件不存在");
            hideLoadingDialog();
        }

        ReportUtil.reportEvent(mActivity, "post_generate_click");
        // Level comes from PostUtils.decideLevel in onCreate; levels 1 to 3 each report their own
        // event, and any other level reports only the generic one.
        if (mPostLevel == 1) {
            ReportUtil.reportEvent(mActivity, "translate_record_click");
        } else if (mPostLevel == 2) {
            ReportUtil.reportEvent(mActivity, "translate_reply_click");
        } else if (mPostLevel == 3) {
            ReportUtil.reportEvent(mActivity, "translate_comment_click");
        }
    }

    void doChangeVoice(int position) {
        // While audio is being processed, the selection stays as it is and the dialog is shown
        // again.
        if (isProcessing) {
            showLoadingDialog("音频处理中，请稍候...");
            return;
        }
        VoiceStyle voiceStyle = mVoiceStyleList.get(position);
        // Selection is exclusive: all flags are cleared, one is set, and the adapter redraws the
        // icons and text colours.
        for (VoiceStyle style : mVoiceStyleList) {
            style.selected = false;
        }
        voiceStyle.selected = true;
        voiceStyleCurrent = voiceStyle;
        mAdapter.notifyDataSetChanged();
        // the first style is the original voice, so the recording is played as is
        if (position == 0) {
            changVoiceWavPath = wavPath;
            isChangeVoice = false;
        } else {
            startChangeVoice();
        }
    }

    /**
     * The two playback states that drive the play icon and the waveform timer.
     */
    public enum SendAudioState {
        PREPAR_PLAY,
        PLAYING
    }

    /**
     * Post level, 1 until onCreate sets it from PostUtils.decideLevel.
     */
    private int mPostLevel = 1;

    private VoiceRecognizer mVoiceRecognizer;

    private MediaPicker mMediaPicker;

    /**
     * Worker that writes the voice-changed WAV for voiceStyleCurrent; the flag and dialog updates
     * around the blocking SoundTouch run are posted to the UI thread.
     */
    class VoiceChangeThread extends Thread {

        public VoiceChangeThread() {
            super();
        }

        @Override
        public void run() {
            super.run();

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread because the dialog must be shown there.
                    isProcessing = true;
                    showLoadingDialog("音频处理中，请稍候...");
                }

            });

            if (voiceStyleCurrent != null) {


                // A previous processed file that is not the original is deleted and its path
                // reused. Otherwise, as when the path still points at the original, a new cache
                // WAV path is created.
                if (changVoiceWavPath != null && new File(changVoiceWavPath).exists() && changVoiceWavPath != wavPath) {
                    new File(changVoiceWavPath).delete();
                } else {
                    changVoiceWavPath = Storage.createNewCacheWavFile("2").getPath();
                }

                // Runs synchronously on this thread; on return, changVoiceWavPath names the
                // processed file.
                changeVoice(wavPath, changVoiceWavPath);


            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared after processing whether SoundTouch succeeded or not.
                    isProcessing = false;
                    hideLoadingDialog();
                }

            });
        }

    }

    /**
     * One entry of the style picker; selected decides which icon and text colour the adapter
     * draws.
     */
    class VoiceStyle {
        public int iconRes;
        public int selectedIconRes;
        public String name;
        /**
         * Both default values are replaced by the only constructor.
         */
        public float tempo = 1;

        public float pitch = 2;
        public boolean selected;

        VoiceStyle(String name, int iconRes, int selectedIconRes, float tempo, float pitch) {
            this.name = name;
            this.iconRes = iconRes;
            this.selectedIconRes = selectedIconRes;
            this.tempo = tempo;
            this.pitch = pitch;
        }

        public int getIconRes() {
            return selected ? selectedIconRes : iconRes;
        }

        public int getTextColor() {
            // Uses the enclosing activity's resources: the selected style gets mh_text_black, the
            // others gray2.
            return selected ? getResources().getColor(R.color.mh_text_black) : getResources().getColor(R.color.gray2);
        }
    }

    class VoiceStyleAdapter extends BaseQuickAdapter<VoiceStyle, BaseViewHolder> {

        public VoiceStyleAdapter(int layoutResId, @Nullable
                                         List<VoiceStyle> data) {
            super(layoutResId, data);
        }

        @Override protected void convert(BaseViewHolder helper, PostAudioSaveActivity.VoiceStyle voiceStyle) {
            bindVoiceStyle(helper, voiceStyle);
        }

        protected void bindVoiceStyle(BaseViewHolder helper, VoiceStyle voiceStyle) {
            // Name, state-dependent icon and colour are set in one chained call on the holder.
            helper.setText(R.id.tv_voice_style, voiceStyle.name)
                    .setImageResource(R.id.iv_voice_style, voiceStyle.getIconRes())
                    .setTextColor(R.id.tv_voice_style, voiceStyle.getTextColor());
        }

    }

    /**
     * Encodes a WAV to MP3 off the UI thread, brackets the work with isProcessing and the loading
     * dialog, then continues publishing on the UI thread.
     */
    class WavToMp3Task extends AsyncTask<Void,Void,Void> {

        /**
         * These shadow the activity fields of the same names; wavPath here is the path
         * onClickPublish passed, which is changVoiceWavPath.
         */
        private String wavPath;
        private String mp3Path;

        public WavToMp3Task(String wav,String mp3) {
            this.wavPath = wav;
            this.mp3Path = mp3;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isProcessing = true;
            showLoadingDialog("音频处理中，请稍候...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            convertWavToMp3(wavPath, mp3Path);
            return (Void)null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isProcessing = false;
            hideLoadingDialog();
            // pubContent runs only after isProcessing is cleared, since it returns early while the
            // flag is set.
            pubContent();
        }
    }


    /**
     * AsyncTask wrapper around the SoundTouch processing routine.
     */
    protected class ProcessTask extends AsyncTask<ProcessTask.Parameters, Integer, Long> {
        // Parameters for the SoundTouch processing
        public final class Parameters {
            /**
             * Filled by changeVoice with the input and output WAV paths, the tempo factor and the
             * pitch in semitones.
             */
            String inFileName;
            String outFileName;
            float tempo;
            float pitch;
        }

        /**
         * Runs the SoundTouch processing on the input file and writes the result to the output file.
         *
         * @param params input/output files and effect settings
         * @return 0 on success, -1 on failure
         */
        public final long doSoundTouchProcessing(Parameters params) {
            // A new SoundTouch instance is made for each call, so settings never carry over
            // between styles.
            SoundTouch st = new SoundTouch();

            st.setTempo(params.tempo);

            st.setPitchSemiTones(params.pitch);

            Logger.d("SoundTouch", "process file " + params.inFileName);

            long startTime = System.currentTimeMillis();
            // processFile reads the input file and writes the output file; a result of 0 means
            // success.
            int res = st.processFile(params.inFileName, params.outFileName);
            // Elapsed time in seconds, e.g. 1500 ms × 0.001 = 1.5.
            float duration = (System.currentTimeMillis() - startTime) * 0.001f;
            Logger.d("SoundTouch", "process file done, duration = " + duration);

            // On failure, the library's error string is shown and -1 is returned.
            if (res != 0) ToastUtils.showToast(SoundTouch.getErrorString());
            return (res == 0) ? 0 : -1;
        }

        @Override protected Long doInBackground(Parameters... params) {
            return doSoundTouchProcessing(params[0]);
        }
    }


    protected void changeVoice(String inFileName, String outFileName) {
        ProcessTask.Parameters params;

        // processing runs synchronously on the calling thread
        try {
            ProcessTask process = new ProcessTask();
            // Parameters is an inner class of ProcessTask, so it is created through a ProcessTask
            // instance.
            params = process.new Parameters();
            params.inFileName = inFileName;
            params.outFileName = outFileName;
            // Reads the current style; a null style would throw here and end in the catch below.
            params.tempo = voiceStyleCurrent.tempo;
            params.pitch = voiceStyleCurrent.pitch;
            process.doSoundTouchProcessing(params);
        } catch (Exception exp) {
            // Any exception, including one from SoundTouch, is logged and shown instead of
            // escaping to the calling thread.
            Logger.e(LOG_TAG, exp);
            ToastUtils.showToast(exp.getMessage());
        }
    }

    /**
     * 此方法是将wav格式的文件转换成mp3格式
     *
     * @param wavFilePath wav格式文件的路径
     * @param mp3FilePath mp3文件的路径
     */
    private void convertWavToMp3(String wavFilePath, String mp3FilePath) {
        // 初始化lame引擎
        LameUtil.init(sampleRateInHz,
                1, sampleRateInHz, 32, 7);
        // One buffer is reused for every read; each pass encodes only the samples actually read.
        byte[] buffer = new byte[bufferSizeInBytes];
        try {
            FileInputStream fis = new FileInputStream(wavFilePath);
            fis.read(new byte[44]); // 跳过wav文件头
            FileOutputStream fos = new FileOutputStream(mp3FilePath);
            int readSize;
            while ((readSize = fis.read(buffer)) != -1) {
                // Output buffer sized at 7200 + 1.25 × twice the read buffer, i.e. 7200 + 2560 =
                // 9760 bytes for 1024.
                byte[] mp3Buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
                short[] shorts = Bytes2Shorts(buffer);
                // The same array is passed for both channels; readSize / 2 samples are encoded,
                // e.g. 512 for a full 1024-byte read.
                int encoderNumber = LameUtil.encode(shorts, shorts, readSize / 2, mp3Buffer);
                if (encoderNumber > 0) {
                    fos.write(mp3Buffer, 0, encoderNumber);
                }
            }
            byte[] flushBuffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
            // Flush collects what the encoder still holds after the last chunk, and any bytes it
            // returns are written to the file.
            int flushNumber = LameUtil.flush(flushBuffer);
            if (flushNumber > 0) {
                fos.write(flushBuffer, 0, flushNumber);
            }
            fis.close();
            fos.close();
        } catch (FileNotFoundException e) {
            Logger.e(LOG_TAG, e);
            // A failed encode deletes the MP3, so pubContent later finds no file and asks for a
            // recording.
            new File(mp3FilePath).delete();
        } catch (IOException e) {
            Logger.e(LOG_TAG, e);
            new File(mp3FilePath).delete();

        } finally {
            // Closes the encoder on every path, including after an error.
            LameUtil.close();
        }
    }

    /**
     * 将byte数组转换为short数组
     *
     * @param bytes 需要转换的byte[]
     */
    public short[] Bytes2Shorts(byte[] bytes) {
        // Two bytes make one sample and an odd trailing byte is dropped, e.g. 1024 bytes give 512
        // shorts.
        short[] shorts = new short[bytes.length / 2];

        for (int i = 0; i < shorts.length; i++) {
            byte[] temp = new byte[2];
            for (int j = 0; j < temp.length; j++) {
                temp[j] = bytes[i * 2 + j];
            }
            // Each pair is combined in the device's native byte order.
            shorts[i] = getShort(temp);
        }
        return shorts;
    }

    /**
     * 将byte转换为short
     *
     * @param bytes     需要转换的byte[]
     * @param bBigEnding 是否大端转换
     */
    public short getShort(byte[] bytes, boolean bBigEnding) {
        // At most two bytes are accepted; a shorter array still works.
        if (null == bytes) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (bytes.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        short r = 0;
        // Big-endian treats the first byte as high, so {0x12, 0x34} gives 0x1234; the
        // little-endian loop starts from the last byte, so the same bytes give 0x3412.
        if (bBigEnding) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                // Masking with 0xff stops a negative byte from sign-extending over the higher
                // bits.
                r |= (bytes[i] & 0x00ff);
            }
        } else {
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        }

        return r;
    }

    /**
     * Native byte order decides the endianness flag.
     */
    public short getShort(byte[] bytes) {
        return getShort(bytes, testCPU());
    }

    public boolean testCPU() {
        // True only when the device's native order is big-endian; otherwise getShort takes its
        // little-endian branch.
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    protected void pubContent() {

        // Guards run in order: processing, then uploading, then MP3 present, then cover handling.
        if (isProcessing) {
            showLoadingDialog("音频处理中，请稍候...");
            return;
        }

        if (isUploading) {
            showLoadingDialog("音频上传中，请稍候...");
            return;
        }

        // The MP3 from WavToMp3Task must exist; a failed encode ends here.
        if (recordPath == null || !new File(recordPath).exists()) {
            ToastUtils.showToast("请先录音");
            return;
        }

        // With no cover chosen, the default cover URL is used and the post goes out at once.
        if (StringUtils.isEmpty(mCoverLocalPath)) {
            mCoverUrl = PostUtils.getDefaultCoverUrl();
            putContentInternal();
            return;
        }

        // With a cover, the image is compressed, uploaded, and the post is sent with the returned
        // URL; either failure shows a toast and nothing is posted.
        ImageUtil.compressImage(mCoverLocalPath, new Consumer<File>() {
            @Override
            public void accept(File file) {
                FileUploadLogic fileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);
                showLoadingDialog("封面图上传中，请稍候...");
                fileUploadLogic.uploadPhoto(file.getPath(), new LogicCallback<String>() {
                    @Override
                    public void onFinish(String s) {
                        hideLoadingDialog();
                        mCoverUrl = s;
                        putContentInternal();
                    }

                    @Override
                    public void onError(int code, String errorString) {
                        hideLoadingDialog();
                        ToastUtils.showToast("封面图上传失败！");
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtils.showToast("选择的封面图压缩失败！");
            }

        });
    }

    private void putContentInternal() {
        String content = mContentView.getText().toString();

        String title = etTitle.getText().toString();
        PostExtraParams postExtraParams = new PostExtraParams();
        postExtraParams.rootPostId = mRootPostId;
        postExtraParams.parentPostId = mParentPostId;
        postExtraParams.waveData = waveData;
        postExtraParams.title = title;
        if (channelEntity != null) {
            postExtraParams.channelId = channelEntity.id;
        }
        postExtraParams.isAnonymous = swAnonymous.isChecked() ? 1 : 0;
        postExtraParams.isShowLocation = swShowLocation.isChecked()?1:0;

        // isUploading stays true until the upload callback's onFinish, so pubContent refuses to
        // run again meanwhile.
        isUploading = true;
        showLoadingDialog("音频上传中，请稍候...");

        // The MP3 is loaded into the player only to read its length; a non-positive duration or a
        // load error leaves 0 as the value sent.
        long audioDuration = 0;
        if (mediaPlayer != null) {
            // An existing player is stopped and reset before it takes the new source.
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            long duration = mediaPlayer.getDuration();
            if (duration > 0) {
                audioDuration = duration;
            }
            mediaPlayer.stop();
        } catch (IOException e) {
            Logger.e(LOG_TAG, e);
        }

        // Sends the MP3 path, description, duration in milliseconds, cover URL and extras to the
        // upload service.
        PostService.postAudio(PostAudioSaveActivity.this, recordPath, content, audioDuration, mCoverUrl, postExtraParams);
        if (isChangeVoice) {
            ReportUtil.reportEvent(this, "change_voice_post");

        }
    }

    /**
     * Set around voice changing and MP3 encoding; doChangeVoice and pubContent check it.
     */
    private boolean isProcessing;
    /**
     * Set in putContentInternal and cleared by the upload callback's onFinish.
     */
    private boolean isUploading;
}
