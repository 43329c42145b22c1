/*
 * Full-screen player for one post's video. The resource URL and post ids are read from the intent
 * on creation and again when an existing instance receives a new intent. Each time, startPlayVideo
 * either plays the URL or closes the screen when none was given. The delete icon asks PostLogic to
 * delete the post and closes the screen on success.
 */
package com.quavovan.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoPlayActivity extends  BaseActivity {

    @BindView(R.id.uvv_video)
    UniversalVideoView uvvVideo;
    @BindView(R.id.umc_video)
    UniversalMediaController umcVideo;

    @BindView(R.id.layout_video_container)
    FrameLayout layoutVideoContainer;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private String mUrl;
    private long mPostId, mFromUid;
    /**
     * This value is always passed as the post type for deletion; nothing here changes it.
     */
    private int mPostType = 1;
    private PostLogic mPostLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("extra_resource_url");
        mFromUid = intent.getLongExtra("extra_fromUid", 0);
        mPostId = intent.getLongExtra("extra_postId", 0);
        mPostLogic = LogicFactory.getPostLogic(this);

        uvvVideo.setMediaController(umcVideo);

        startPlayVideo();
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @OnClick(R.id.iv_delete)
    public void doDelete() {
        // An intent without extra_postId yields the default 0, so delete returns without sending a
        // request.
        if (mPostId <= 0) {
            return;
        }
        mPostLogic.deletePost(mPostId, mPostType, new LogicCallback<Void>() {
            @Override
            public void onFinish(Void result) {
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(VideoPlayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mUrl = intent.getStringExtra("extra_resource_url");
        mFromUid = intent.getLongExtra("extra_fromUid", 0);
        mPostId = intent.getLongExtra("extra_postId", 0);
        startPlayVideo();
    }

    private void startPlayVideo() {
        // When StringUtils reports the URL empty, a tip is shown and the screen closes without
        // playing.
        if (StringUtils.isEmpty(mUrl)) {
            ToastUtils.showToast(R.string.tips_no_play_url);
            finish();
        } else {
            // Queued on the container so setVideoPath and start run on the UI thread after the
            // current call returns, including during onCreate before the view is attached.
            layoutVideoContainer.post(new Runnable() {
                @Override
                public void run() {
                    uvvVideo.setVideoPath(mUrl);
                    uvvVideo.start();
                }
            });
        }

    }

}
