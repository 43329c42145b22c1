/*
 * Uploads user media through the shared upload service. For audio files, it saves the uploaded
 * file as the user's voice signature via UserLogic once the upload finishes. The static helpers
 * tie callbacks and uploads to this class. The payload type is Void and getUploadData returns
 * null, so onUploadFinish works only from the entity's media file.
 */
package com.quavovan.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.model.MediaFile;

/**
 * 用户服务
 */

public class UserService extends BaseUploadService<Void> {

    /**
     * Created in onCreate and used only in onUploadFinish.
     */
    private UserLogic mUserLogic;

    @Override
    public void onCreate() {
        super.onCreate();
        mUserLogic = LogicFactory.getUserLogic(this);
    }

    /**
     * 注册回调任务
     */
    public static void registerProgressCallback(Activity context, BaseProgressCallback<Void> callback) {
        registerProgressCallback(UserService.class, context, callback);
    }

    /**
     * 发送用户文件
     */
    public static void upload(Context context, MediaFile mediaFile) {
        upload(UserService.class, context, mediaFile);
    }

    @Override
    protected void onError(String errorMsg) {
    }

    @Override
    protected void onStartUpload(UploadEntity<Void> entity) {
    }

    @Override
    protected Void getUploadData(Intent intent, MediaFile mediaFile) {
        return null;
    }

    @Override
    protected void onUploadFinish(UploadEntity<Void> entity) {
        MediaFile mediaFile = entity.getMediaFile();
        // 音频文件上传完成后设置为语音签名
        if (2 == mediaFile.getType()) {
            // Only media type 2 (audio) triggers setVoiceSign, passing the file's path and
            // duration; uploads of other types finish with no further action.
            mUserLogic.setVoiceSign(mediaFile.getPath(), mediaFile.getDuration(), new LogicCallback<MediaFile>() {
                @Override
                public void onFinish(MediaFile mediaFile) {
                    handleVoiceSignSaved(mediaFile);
                }

                @Override
                public void onError(int errorCode, String msg) {

                }

                public void handleVoiceSignSaved(MediaFile mediaFile) {

                }

            });
        }
    }
}
