/*
 * Video version of the post screen: the video path comes either from the launching intent under
 * EXTRA_KEY_VIDEO_PATH or from the system video picker. Its first frame is shown with a play badge
 * as the preview. pubContent needs that path, passes it with the text to PostService.postVideo and
 * shows the progress dialog. Progress reaches the dialog only between onStart and onStop, while
 * the callback is registered. On finish a done message stays for one second before the screen
 * closes.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.service.PostExtraParams;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.VideoUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PostVideoActivity extends PostActivity {

	/**
	 * 要进行上传的 视频的path
	 */
	public static final String EXTRA_KEY_VIDEO_PATH = "video_path";

	private String mVideoPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mVideoPath = intent.getStringExtra(EXTRA_KEY_VIDEO_PATH);
		setFirstFrameImageView();
	}

	private void setFirstFrameImageView() {
		// Without a path, because no extra was given and nothing has been picked yet, the preview
		// is left as it is.
		if (mVideoPath == null) {
			return;
		}
		Bitmap bitmap = VideoUtils.getFirstFrame(mVideoPath);
		mImageView.setImageBitmap(bitmap);
		mImageFlagView.setImageResource(R.drawable.ico_video_play);
	}

	@Override
	protected void onClickImageView() {
		// 8009 is the request code that onActivityResult matches to recognise this pick.
		MediaPicker.pickupVideo(this, 8009);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored, keeping any earlier video.
		if (requestCode == 8009 && resultCode == Activity.RESULT_OK) {
			mVideoPath = VideoUtils.getPath(this, data.getData());
			setFirstFrameImageView();
		}
	}

	@Override
	protected void pubContent(String content, int channelId, PostExtraParams extraParams) {
		// A post is refused until there is a video path.
		if (StringUtils.isEmpty(mVideoPath)) {
			ToastUtils.showToast(mActivity, getString(R.string.post_tips_no_video));
			return;
		}

		try {
			PostService.postVideo(this, mVideoPath, content, channelId, extraParams);
			mProgressDialog.setContent(getString(R.string.post_dialog_progress_wait));
			mProgressDialog.show();
		} catch (Exception e) {
			ToastUtils.showToast(mActivity, getString(R.string.post_tips_fail_publish));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		PostService.registerProgressCallback(this, mUploadProgressCallback);
		// A dialog still showing on return means an upload was already handed off, so the screen
		// closes instead of staying open.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		PostService.unRegisterProgressCallback(this, mUploadProgressCallback);
	}

	private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {

		@Override
		public void onProgress(final UploadEntity<Void> progressEntity) {
			// The dialog is touched only from the UI thread, so progress is posted there first.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mProgressDialog.setProgress(progressEntity.getPercent());
				}
			});
		}

		@Override
		public void onFinish(UploadEntity<Void> finishEntity) {
			mProgressDialog.setContent(getString(R.string.post_dialog_submit_done));
			// Dismissal and finish wait one second so the done message stays visible.
			RxUtil.createTimer(1L, TimeUnit.SECONDS, new Consumer<Long>() {
				@Override
				public void accept(Long aLong) throws Exception {
					mProgressDialog.dismiss();
					PostVideoActivity.this.finish();
				}
			});
		}
	};

}
