/*
 * Base for screens that change the user's avatar by picking an image, cropping it and uploading
 * it. Subclasses open the picker with showAvatarPickerDialog or showFrontCamera. onActivityResult
 * sends a picked image to the crop screen under request code 7995, and when that crop returns OK
 * it uploads the cropped file through the presenter. The presenter reports progress back through
 * the IUserIconView methods, which show and hide the loading dialog.
 */
package com.quavovan.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quavovan.app.R;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.EditAvatarPresenter;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IUserIconView;

import java.io.File;

public abstract class EditAvatarActivity extends BaseToolbarSwipBackActivity implements IUserIconView {

    private MediaPicker mMediaPicker;
    private EditAvatarPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMediaPicker = new MediaPicker(this);
        mPresenter = PresenterFactory.createEditAvatarPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null path means the result came from the picker; otherwise the result is checked
        // as a crop result.
        String path = mMediaPicker.getImagePath(data,requestCode, resultCode);
        if (path != null) {
            Navigator.getInstance().gotoCropPhoto(this, path, 7995);
        } else {
            if (resultCode == android.app.Activity.RESULT_OK
                && requestCode == 7995) {
                String tempRawImagePath = CropActivity.getCropPathFromActivityResult(data);
                uploadAvatarImage(new File(tempRawImagePath.replace("file://", "")));
            }
        }
    }

    protected void showAvatarPickerDialog() {
        mMediaPicker.showPhotoDialog();
    }

    protected void showFrontCamera() {
        mMediaPicker.startCamera(true);
    }

    /**
     * Bitmap variant for subclasses; the face-check flag is passed straight through to the
     * presenter.
     */
    protected void updateAvatar(Bitmap avatar, boolean needFaceCheck) {
        mPresenter.executeUpdateAvatar(avatar, needFaceCheck);
    }

    private void uploadAvatarImage(File avatar) {
        mPresenter.executeUpdateAvatar(avatar);
    }

    @Override
    public final void onUploadIconError(String msg) {
        hideLoadingDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public final void onUploadingIcon(boolean force) {
        // A forced upload shows no loading dialog.
        if (!force) {
            showLoadingDialog(R.string.account_setting_uploading_avatar);
        }
    }

    @Override
    public void onUploadIconFinish(String msg) {
        hideLoadingDialog();
    }
}
