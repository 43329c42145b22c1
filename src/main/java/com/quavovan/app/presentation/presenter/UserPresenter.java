/*
 * Fetches the current account for a user screen. executeGetUserInfo asks the user logic to refresh
 * the account, then hands either the Account or the failure's status and message to the IUserView.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IUserView;

/**
 * Has no stop method, so nothing is unsubscribed from the user logic here.
 */
public class UserPresenter {

    private IUserView mUserView;

    private Context mContext;

    private UserLogic mUserLogic;

    public UserPresenter(IUserView userView) {
        this.mUserView = userView;
        mContext = MyApplication.getContext().getApplicationContext();
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void executeGetUserInfo() {
        mUserLogic.refreshUserInfo(new LogicCallback(){

            @Override
            public void onFinish(Object result) {
                Account account = (Account) result;
                handleAccount(account);
            }

            public void handleAccount(Account account) {
                mUserView.onSuccessGetUser(account);
            }

            @Override
            public void onError(int status, String msg) {
                // A failure passes both the status code and the message through, unlike the page
                // presenters, which forward only the message.
                mUserView.onFailGetUser(status, msg);
            }

        });
    }

}
