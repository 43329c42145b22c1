/*
 * Replaces the user's avatar in three chained asynchronous steps: compress the local image, upload
 * it through FileUploadLogic, then save the returned URL on the profile through UserLogic. A
 * Bitmap is first written as a JPEG file named after the local uid in the app's temp directory.
 * Both public entry points then call the private File overload. On success a ChangeAvatarEvent is
 * posted on EventBus and the view is notified; a failure at any step reports onUploadIconError.
 * This class does not extend SafePresenter and has no stop method.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.event.ChangeAvatarEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.util.image.ImageManageUtil;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.view.IUserIconView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

public class EditAvatarPresenter {

    private FileUploadLogic mFileUploadLogic;
    private UserLogic mUserLogic;
    private IUserIconView mViewCallback;
    private Context mContext;

    public EditAvatarPresenter(IUserIconView viewCallback) {
        mViewCallback = viewCallback;
        mContext = MyApplication.getContext().getApplicationContext();
        mFileUploadLogic = LogicFactory.getFileUploadLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * The path is fixed per user, e.g. uid 42 gives "<temp dir>/42.jpg", so each call overwrites
     * the previous temp avatar file.
     */
    public void executeUpdateAvatar(Bitmap bitmap, boolean isShowUploadingTips) {
        MyApplication applicationContext = (MyApplication) mContext.getApplicationContext();
        Long localUid = mUserLogic.getLocalUid();
        String filePath = applicationContext.getTempStorageDir() + "/" + localUid + ".jpg";
        ImageManageUtil.saveBitmap(bitmap, filePath);
        File avatarFile = new File(filePath);
        executeUpdateAvatar(avatarFile, isShowUploadingTips);
    }

    /**
     * Always passes false for the uploading-tips flag.
     */
    public void executeUpdateAvatar(File avatarFile) {
        executeUpdateAvatar(avatarFile, false);
    }

    // Compresses the image, uploads it and then stores the resulting URL on the user profile.
    private void executeUpdateAvatar(File avatarFile, boolean isShowUploadingTips) {
        if (mViewCallback != null) {
            mViewCallback.onUploadingIcon(isShowUploadingTips);
        }

        String avatarFileAbsPath = avatarFile.getPath();
        // compressImage hands back a new File, and that file's path is uploaded, not the original.
        ImageUtil.compressImage(avatarFileAbsPath, new Consumer<File>() {
                    @Override
                    public void accept(final File file) throws Exception {
                        mFileUploadLogic.uploadAvatar(file.getPath(), new LogicCallback() {
                            @Override
                            public void onFinish(Object returnValue) {
                                // The upload result is cast to String and used as the avatar URL
                                // for the profile update.
                                uploadAvatarUrlToServer((String) returnValue);
                            }

                            public void uploadAvatarUrlToServer(String avatarUrl) {
                                executeUpdateAvatar(avatarUrl);
                            }

                            @Override
                            public void onError(int code, String message) {
                                // An upload failure shows a fixed localized message and drops the
                                // server message; a profile-update failure below passes the server
                                // message instead.
                                mViewCallback.onUploadIconError(mContext.getString(R.string.upload_icon_failure));
                            }
                        });
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mViewCallback.onUploadIconError(mContext.getString(R.string.upload_icon_failure));
                    }
                });
    }

    /**
     * The String overload is the last step: it only stores the URL and does not upload again.
     */
    private void executeUpdateAvatar(final String avatarUrl) {
        mUserLogic.updateAvatarUrl(avatarUrl, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifyAvatarUpdated((UserInfoEntity) returnValue);
            }

            public void notifyAvatarUpdated(UserInfoEntity userInfoEntity) {
                // Posted to every EventBus subscriber before the view callback runs.
                EventBus.getDefault().post(new ChangeAvatarEvent(avatarUrl));
                if (mViewCallback != null) {
                    mViewCallback.onUploadIconFinish(avatarUrl);
                }
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.onUploadIconError(message);
            }
        });
    }
}
