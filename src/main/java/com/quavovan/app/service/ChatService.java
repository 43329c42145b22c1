/*
 * Specializes the generic upload service for chat media. The static helpers forward to the base
 * class with ChatService.class, so callback registration and uploads are tied to this service. The
 * upload payload type is Void and getUploadData returns null, so each upload entity carries only
 * its media file.
 */
package com.quavovan.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.model.MediaFile;

/**
 * 上传聊天资源
 */

public class ChatService extends BaseUploadService<Void> {

    /**
     * 设置上传的处理回调
     */
    public static void registerProgressCallback(Activity context, BaseProgressCallback<Void> callback) {
        registerProgressCallback(ChatService.class, context, callback);
    }

    /**
     * 上传聊天文件
     */
    public static void upload(Context context, MediaFile mediaFile) {
        upload(ChatService.class, context, mediaFile);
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

    }
}
