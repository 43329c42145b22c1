/*
 * Image version of the post screen: the user picks an image, and pubContent hands it with the text
 * to PostService for upload while a progress dialog tracks it. The upload callback is registered
 * in onStart and removed in onStop, so progress reaches the dialog only while the screen is
 * visible. When the upload finishes, a done message shows, and one second later the dialog closes
 * and the activity finishes.
 */
package com.quavovan.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.presenter.ChannelPostPresenter;
import com.quavovan.app.service.PostExtraParams;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 投稿图片
 */
public class PostImageActivity extends PostActivity {
	private MediaPicker mPickerDialog;

	private ChannelPostPresenter mPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = PresenterFactory.createChannelPostPresenter(mViewCallback);
		// The same picker instance opens the photo dialog and later turns the activity result into
		// a file path.
		mPickerDialog = new MediaPicker(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PostService.registerProgressCallback(this, mUploadProgressCallback);
		// A dialog still showing on return means an upload was already handed off, so the screen
		// closes rather than waiting on it.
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

	@Override
	protected void pubContent(String content, int channelId, PostExtraParams extraParams) {
		// Posting requires a picked image; text alone is not enough here.
		if (StringUtils.isEmpty(mImagePath)) {
			ToastUtils.showToast(mActivity, getString(R.string.post_tips_no_image));
			return;
		}
		try {
			PostService.postImage(MyApplication.getContext(), mImagePath, content, channelId, extraParams);
			// The dialog appears only if postImage returns without throwing; otherwise the user
			// sees just a failure toast.
			mProgressDialog.setContent(getString(R.string.post_dialog_progress_wait));
			mProgressDialog.show();
		} catch (Exception e) {
			ToastUtils.showToast(mActivity, getString(R.string.post_tips_fail_publish));
		}
	}

	@Override
	protected void onClickImageView() {
		mPickerDialog.showPhotoDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String resultPath = mPickerDialog.getImagePath(data, requestCode, resultCode);
		// A null path leaves the earlier image and its preview unchanged.
		if (null != resultPath) {
			this.mImagePath = resultPath;
			updateImageView(this.mImagePath);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.stop();
	}

	private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {

		@Override
		public void onProgress(final UploadEntity<Void> progressEntity) {
			// Progress may arrive off the main thread, so the dialog update is posted to the UI
			// thread.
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
			// The one-second delay keeps the done message visible before the dialog closes and the
			// activity finishes.
			RxUtil.createTimer(1L, TimeUnit.SECONDS, new Consumer<Long>() {
				@Override
				public void accept(Long aLong) throws Exception {
					mProgressDialog.dismiss();
					PostImageActivity.this.finish();
				}
			});
		}
	};

}
