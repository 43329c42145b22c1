/*
 * Callbacks for password recovery: SMS code sent, login started or succeeded, or an error.
 */
package com.quavovan.app.view;

public interface IForgetPasswordView {
    void showErrorView(String error);

    void onStartLogin();

    void showSendSmsCodeSuccessView();

    void showLoginSuccessView();
}
