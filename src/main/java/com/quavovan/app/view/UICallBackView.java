package com.quavovan.app.view;

import android.content.Context;

/**
 * Generic view callback of a presenter: loading and error states, and the finished result.
 */
public interface UICallBackView {
    void showLoadingLabel();

    void showLoading();

    void showProgress(int progress, String fileName);

    void hideLoading();

    void showError(long code, String message);

    void hideError();

    void onCompleted(BaseViewData baseData);

    void hideActionLabel();

    Context getContext();
}
