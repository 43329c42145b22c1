/*
 * Lets the user take a photo with the camera, crop it, preview it and submit it for verification.
 * takePhoto starts the camera through MediaPicker; onActivityResult sends any captured image to
 * the crop screen with request code 7995, then on that code's OK result shows the cropped file and
 * keeps its path. submit compresses that photo, uploads it through FileUploadLogic, passes the
 * returned URL to AccountSettingPresenter, and on success posts a CloseActivityEvent for
 * WebPageActivity and finishes. submitState is set to 1 after a success and makes both buttons
 * refuse another round.
 */
package com.quavovan.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.event.CloseActivityEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.AccountSettingPresenter;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.view.custom.WebImageView;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

public class PhotoVerifyActivity extends BaseToolbarSwipBackActivity {
    /**
     * Remote URL returned by the upload; it is set just before it is sent to the presenter.
     */
    private String photoUrl;
    /**
     * Local path of the cropped photo; it stays null until a crop finishes, and submit treats null
     * as nothing to send.
     */
    private String photoPath;
    private MediaPicker mMediaPicker;
    @BindView(R.id.iv_mine)
    WebImageView imageViewMine;
    @BindView(R.id.rl_mine)
    ViewGroup viewGroupMine;

    private AccountSettingPresenter accountSettingPresenter;

    private int submitState = 0; // 0：正常 1、提交成功，等待审核

    private FileUploadLogic mFileUploadLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_verify);
        ButterKnife.bind(this);
        mMediaPicker = new MediaPicker(this);

        // Built with a null argument; the only call made on it here is submitRealityGirlAuth,
        // which carries its own success and error consumers.
        accountSettingPresenter = new AccountSettingPresenter(null);

        mFileUploadLogic = LogicFactory.getFileUploadLogic(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String photosourcePath = null;
        // MediaPicker is asked first; when it returns a path, that result goes to the crop screen
        // and the crop branch below is skipped.
        if ((photosourcePath = mMediaPicker.getImagePath(data, requestCode, resultCode)) != null) {
            Navigator.getInstance().gotoCropPhoto(PhotoVerifyActivity.this, photosourcePath, 7995);
        } else if (resultCode == RESULT_OK && requestCode == 7995) { //判定为裁切完成
            String cropPhotoPath = CropActivity.getCropPathFromActivityResult(data);
            // Resetting to null before the new URI hands the view a change even when the crop path
            // repeats from an earlier crop.
            imageViewMine.setImageURI(null);
            Uri photoUri = Uri.fromFile(new File(cropPhotoPath));
            imageViewMine.setImageURI(photoUri);
            imageViewMine.invalidate();
            // The preview group is shown only once a cropped photo exists.
            viewGroupMine.setVisibility(View.VISIBLE);
            viewGroupMine.invalidate();

            // Stored last, so submit sees a path only after the preview has been updated.
            photoPath = cropPhotoPath;
        }
    }

    @OnClick(R.id.rl_take_photo)
    void takePhoto() {
        // After a successful submit, a retake is refused with a toast instead of opening the
        // camera.
        if (submitState == 1) {
            ToastUtils.showToast("提交成功，请等待审核");
            return;
        }

        mMediaPicker.startCamera(true);
    }

    @OnClick(R.id.rl_submit_photo)
    void submit() {
        // A missing photo is reported before the submitted state is checked.
        if (photoPath == null) {
            ToastUtils.showToast("请模仿示例动作拍照后再提交");
            return;
        }

        if (submitState == 1) {
            ToastUtils.showToast("提交成功，请等待审核");
            return;
        }

        // The loading dialog is shown once here; each failure path hides it, and so does the final
        // success.
        showLoadingDialog(R.string.photo_verify_uploading);
        // Compression runs first, and its consumer receives the compressed File, whose absolute
        // path is what gets uploaded rather than photoPath itself.
        ImageUtil.compressImage(photoPath, new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                mFileUploadLogic.uploadPhoto(file.getAbsolutePath(), new LogicCallback() {
                    @Override
                    public void onFinish(Object data) {
                        // The upload result is cast to String and used as the photo URL.
                        submitPhotoUrl((String) data);
                    }

                    public void submitPhotoUrl(String photoUrl1) {
                        photoUrl = photoUrl1;
                        accountSettingPresenter.submitRealityGirlAuth(photoUrl, new Consumer<EmptyDataEntity>() {
                            @Override
                            public void accept(EmptyDataEntity emptyDataEntity) throws Exception {
                                ToastUtils.showLongToast("提交成功，请等待审核");
                                // Set before finish, so any tap that lands in this window hits the
                                // state guards.
                                submitState = 1;

                                hideLoadingDialog();
                                // Success closes this screen and, through the event, asks the
                                // WebPageActivity subscribers to close as well.
                                EventBus.getDefault().post(new CloseActivityEvent(WebPageActivity.class));
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast("提交失败，请稍后重试");
                                // Failure puts the state back to 0, so the same photoPath can be
                                // submitted again.
                                submitState = 0;

                                hideLoadingDialog();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // An upload failure leaves submitState alone; it is still 0 here because
                        // the guard passed.
                        ToastUtils.showToast("提交失败，请稍后重试");
                        hideLoadingDialog();
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast("提交失败，请稍后重试");
                // A compression failure is handled the same way as a presenter failure: toast,
                // state back to 0, dialog hidden.
                submitState = 0;
                hideLoadingDialog();
            }
        });
    }

}
