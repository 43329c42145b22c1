package com.quavovan.app.view;

public interface IUserIconView {
    void onUploadIconError(String msg);

    /**
     * @param force true when the upload runs without a visible progress dialog
     */
    void onUploadingIcon(boolean force);

    void onUploadIconFinish(String msg);
}
