/*
 * Drives login for a login view through UserLogic, with two token-based third-party entry points
 * and one phone-and-password entry point. Each entry first tells the view that a login has
 * started, then gives UserLogic an anonymous callback that routes the outcome back to the view.
 * Every failure path ends in a view error method, and phone login adds separate paths for password
 * errors and phone errors. stop disposes the base subscriptions and then unsubscribes the user
 * logic.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.ILoginView;

public class LoginPresenter extends SafePresenter {

    private ILoginView mViewCallback;
    private UserLogic mUserLogic;

    public LoginPresenter(ILoginView viewCallback) {

        mViewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(MyApplication.getContext());
    }

    /**
     * The three credentials are forwarded unchanged. On success the whole account entity goes to
     * showThirdLoginSuccessView; on failure only the message is shown and the error code is
     * dropped.
     */
    public void executeQQThirdLogin(String openId, String accessToken, String token) {

        mViewCallback.showStartLoginView();

        mUserLogic.loginByQQ(openId, accessToken, token, new LogicCallback<AccountDataEntity>() {

            @Override
            public void onFinish(AccountDataEntity accountDataEntity) {
                onQQLoginSuccess(accountDataEntity);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }

            public void onQQLoginSuccess(AccountDataEntity accountDataEntity) {

                mViewCallback.showThirdLoginSuccessView(accountDataEntity);
            }
        });
    }

    /**
     * This has the same shape as the QQ flow but sends the code and advertisement values. Both
     * third-party flows end in showThirdLoginSuccessView, so the view cannot tell them apart from
     * that call alone.
     */
    public void executeWechatThirdLogin(String code, String advertisement) {

        mViewCallback.showStartLoginView();

        mUserLogic.loginByWechat(code, advertisement, new LogicCallback<AccountDataEntity>() {

            @Override
            public void onFinish(AccountDataEntity accountDataEntity) {
                onWechatLoginSuccess(accountDataEntity);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }

            public void onWechatLoginSuccess(AccountDataEntity accountDataEntity) {

                mViewCallback.showThirdLoginSuccessView(accountDataEntity);
            }
        });
    }

    public void executeLogin(String phone, String password) {

        mViewCallback.showStartLoginView();

        // PhoneLoginCallback replaces LogicCallback here so that password and phone failures
        // arrive on their own methods, letting the view flag each input separately from general
        // errors.
        mUserLogic.loginByPhone(phone, password, new UserLogic.PhoneLoginCallback() {

            @Override
            public void onFinish(AccountDataEntity entity) {
                onPhoneLoginSuccess(entity);
            }

            @Override
            public void onPasswordError(String errorMessage) {
                mViewCallback.showPasswordErrorView(errorMessage);
            }

            @Override
            public void onPhoneError(String errorMessage) {
                mViewCallback.showPhoneErrorView(errorMessage);
            }

            // The returned entity is not passed on. The view gets only the imperfect-account flag,
            // which is read from UserLogic after login has finished.
            public void onPhoneLoginSuccess(AccountDataEntity accountDataEntity) {
                boolean imperfect = mUserLogic.isImperfectAccount();
                mViewCallback.showLoginSuccessView(imperfect);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }
        });
    }

    @Override
    public void stop() {
        super.stop();

        mUserLogic.unsubscribe();
    }
}
