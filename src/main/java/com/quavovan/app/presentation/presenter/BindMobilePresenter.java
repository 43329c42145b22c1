/*
 * Binds a phone number to the account using an SMS code. executeSendSmsCode asks SmsLogic to send
 * the code, and executeBindMobile submits the number and code through UserLogic. Both check the
 * number with MiscUtil.isMobile first; an invalid number reports onMobileError and sends no
 * request. A successful bind also stores false under the remind preference key.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.view.IBindMobileView;

public class BindMobilePresenter extends SafePresenter {

    /**
     * Preference key for the bind reminder flag; this class only ever writes false to it.
     */
    private static final String KEY_SHOW_REMIND = "key_show_remind";

    private IBindMobileView mCallbackView;
    private UserLogic mUserLogic;
    private SmsLogic mSmsLogic;

    private Context mContext = MyApplication.getContext().getApplicationContext();

    public BindMobilePresenter(IBindMobileView view) {
        mCallbackView = view;
        mUserLogic = LogicFactory.getUserLogic(mContext);
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
    }

    /**
     * Static, so other code can turn the reminder off without a presenter instance.
     */
    public static void setNotRemindToBind() {
        PreferenceUtils.putBoolean(KEY_SHOW_REMIND, false);
    }

    public void executeBindMobile(String mobile, String code) {
        if (!MiscUtil.isMobile(mobile)) {
            mCallbackView.onMobileError();
            return;
        }

        // The loading state is shown with an empty message before the request starts.
        mCallbackView.onLoading("");
        mUserLogic.bindMobile(mobile, code, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifyBindSucceeded((EmptyDataEntity) returnValue);
            }

            public void notifyBindSucceeded(EmptyDataEntity dataEntity) {
                mCallbackView.onBindMobileSuccess();

                // The flag is written only on success, after the view has been told.
                BindMobilePresenter.setNotRemindToBind();
            }

            @Override
            public void onError(int code, String message) {
                // Only the message text reaches the view; the error code is dropped.
                mCallbackView.onBindMobileFailure(message);
            }
        });
    }

    public void executeSendSmsCode(final String mobile) {
        if (!MiscUtil.isMobile(mobile)) {
            mCallbackView.onMobileError();
            return;
        }

        mCallbackView.onLoading("");
        mSmsLogic.sendBindMobileSms(mobile, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                onSmsCodeSent((EmptyDataEntity) returnValue);
            }

            public void onSmsCodeSent(EmptyDataEntity dataEntity) {
                mCallbackView.onSendSmsCodeSuccess();
            }

            @Override
            public void onError(int code, String message) {
                // Only the message text reaches the view here as well.
                mCallbackView.onSendSmsCodeFailure(message);
            }
        });
    }
}
