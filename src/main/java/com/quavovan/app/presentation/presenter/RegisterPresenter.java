/*
 * Handles phone registration, the registration SMS and two third-party logins for a register view.
 * Registration shows a loading state, calls UserLogic.register and passes the resulting Account to
 * onRegisterDone. Sending the SMS reports only failures, because its success handler is empty. The
 * third-party flows match those of LoginPresenter but end in showLoginSuccessView. stop disposes
 * the base subscriptions and then unsubscribes the user logic.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IRegisterView;

/**
 * Register presenter, including phone register and third auth.
 */

public class RegisterPresenter extends SafePresenter {

    private static final String LOG_TAG = "[RegisterPresenter] ";
    /**
     * Field initializers run before the constructor body, so mContext is already set when the
     * constructor asks LogicFactory for the logic objects.
     */
    private Context mContext = MyApplication.getContext().getApplicationContext();
    private SmsLogic mSmsLogic;
    private UserLogic mUserLogic;

    private IRegisterView viewCallback;

    public RegisterPresenter(IRegisterView registerView) {

        viewCallback = registerView;
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void executeRegister(String phone, String password, String sms, String inviteCode) {

        // Registration failures go to showError, while the third-party failures below go to
        // showErrorView, a separate view method.
        viewCallback.showLoading();

        mUserLogic.register(phone, password, sms, inviteCode, new LogicCallback<Account>() {

            @Override
            public void onFinish(Account account) {
                onRegisterSuccess(account);
            }

            @Override
            public void onError(int code, String message) {
                viewCallback.showError(message);
            }

            public void onRegisterSuccess(Account account) {

                viewCallback.onRegisterDone(account);
            }
        });
    }

    public void executeSendSms(String phone) {

        // No loading state is shown before the request, and a successful send leaves the view as
        // it is.
        mSmsLogic.sendRegisterSms(phone, new LogicCallback<EmptyDataEntity>() {

            @Override
            public void onFinish(EmptyDataEntity entityEmptyDataEntity) {
                onSmsSent(entityEmptyDataEntity);
            }

            @Override
            public void onError(int code, String message) {
                viewCallback.showError(message);
            }

            public void onSmsSent(EmptyDataEntity entityEmptyDataEntity) {
            }
        });
    }

    public void executeQQThirdLogin(String openId, String accessToken, String token) {

        // Both third-party entries signal the start of login before the request, as registration
        // does with showLoading.
        viewCallback.showStartLoginView();

        mUserLogic.loginByQQ(openId, accessToken, token, new LogicCallback<AccountDataEntity>() {

            @Override
            public void onFinish(AccountDataEntity accountDataEntity) {
                onQQLoginSuccess(accountDataEntity);
            }

            @Override
            public void onError(int code, String message) {
                viewCallback.showErrorView(message);
            }

            public void onQQLoginSuccess(AccountDataEntity accountDataEntity) {

                viewCallback.showLoginSuccessView(accountDataEntity);
            }
        });
    }

    public void executeWechatThirdLogin(String code, String advertisement) {

        viewCallback.showStartLoginView();

        mUserLogic.loginByWechat(code, advertisement, new LogicCallback<AccountDataEntity>() {

            @Override
            public void onFinish(AccountDataEntity accountDataEntity) {
                onWechatLoginSuccess(accountDataEntity);
            }

            @Override
            public void onError(int code, String message) {
                viewCallback.showErrorView(message);
            }

            public void onWechatLoginSuccess(AccountDataEntity accountDataEntity) {
                viewCallback.showLoginSuccessView(accountDataEntity);
            }
        });
    }

    @Override
    public void stop() {
        super.stop();

        // Only the user logic is unsubscribed here; the SMS logic gets no call.
        mUserLogic.unsubscribe();
    }
}
