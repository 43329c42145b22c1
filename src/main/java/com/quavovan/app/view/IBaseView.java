package com.quavovan.app.view;

/**
 * Minimal view that a subscriber reports failures to.
 */
public interface IBaseView {
    void showError(int errorCode, String errorMsg);

    void onError(String errorMsg);
}
