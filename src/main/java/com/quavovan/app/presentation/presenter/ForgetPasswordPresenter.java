/*
 * Resets a forgotten password with an SMS code and then logs straight in with the new password.
 * The view calls executeSendSms first, then executeResetPassword. Only a successful reset leads on
 * to the private phone login. Every failure in any step reaches showErrorView with its message
 * text.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IForgetPasswordView;

public class ForgetPasswordPresenter extends SafePresenter {

    private IForgetPasswordView mViewCallback;
    private SmsLogic mSmsLogic;
    private UserLogic mUserLogic;

    public ForgetPasswordPresenter(IForgetPasswordView view) {
        mViewCallback = view;
        Context applicationContext = MyApplication.getContext();
        mSmsLogic = LogicFactory.getSmsLogic(applicationContext);
        mUserLogic = LogicFactory.getUserLogic(applicationContext);
    }

    /**
     * PhoneLoginCallback adds separate password and phone error callbacks, but all three error
     * paths are shown the same way.
     */
    private void executeLogin(final String phone, final String password) {
        mUserLogic.loginByPhone(phone, password, new UserLogic.PhoneLoginCallback() {
            @Override
            public void onFinish(AccountDataEntity returnValue) {
                notifyLoginSucceeded((AccountDataEntity) returnValue);
            }

            @Override
            public void onPasswordError(String message) {
                mViewCallback.showErrorView(message);
            }

            @Override
            public void onPhoneError(String message) {
                mViewCallback.showErrorView(message);
            }

            public void notifyLoginSucceeded(AccountDataEntity dto) {
                mViewCallback.showLoginSuccessView();
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }
        });
    }

    public void executeResetPassword(final String mobile, final String password, final String smsCode) {
        // Argument order differs: this method takes (mobile, password, smsCode), but resetPassword
        // receives (mobile, smsCode, password).
        mUserLogic.resetPassword(mobile, smsCode, password, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                onPasswordResetSucceeded((EmptyDataEntity) returnValue);
            }

            public void onPasswordResetSucceeded(EmptyDataEntity dataEntity) {
                // The view is told the login is starting before the request is made; the same
                // mobile and new password captured above are reused for it.
                mViewCallback.onStartLogin();
                executeLogin(mobile, password);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }
        });
    }

    public void executeSendSms(final String mobile) {
        // Uses the update-password SMS variant of SmsLogic, not the bind-mobile one.
        mSmsLogic.sendUpdatePasswordSms(mobile, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifySmsSent((EmptyDataEntity) returnValue);
            }

            public void notifySmsSent(EmptyDataEntity dataEntity) {
                mViewCallback.showSendSmsCodeSuccessView();
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }
        });
    }
}
