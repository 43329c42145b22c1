/*
 * Callbacks for binding a mobile number and sending its SMS code, plus loading and error states.
 */
package com.quavovan.app.view;

public interface IBindMobileView {
    void onMobileError();

    void onLoading(String msg);

    void onBindMobileSuccess();

    void onBindMobileFailure(String msg);

    void onSendSmsCodeSuccess();

    void onSendSmsCodeFailure(String msg);
}
