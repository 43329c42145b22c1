/*
 * Requests logout through UserLogic and shows an error view on failure; a successful logout
 * changes nothing here. This class does not extend SafePresenter and has no stop method.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.ISettingView;

public class SettingPresenter {


    private UserLogic mUserLogic;
    private ISettingView mViewCallback;

    public SettingPresenter(ISettingView viewCallback) {
        mViewCallback = viewCallback;
        Context context = MyApplication.getContext();

        mUserLogic = LogicFactory.getUserLogic(context);
    }


    public void executeLogout() {
        mUserLogic.logout(new LogicCallback<Boolean>() {

            @Override
            public void onFinish(Boolean done) {
                onLogoutDone(done);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }

            // The Boolean result is received, but nothing is done with it.
            public void onLogoutDone(Boolean done) {
            }
        });
    }
}
