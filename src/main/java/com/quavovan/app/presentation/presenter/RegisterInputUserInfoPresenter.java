/*
 * Collects profile details for a newly registered account and submits them, and its calls must
 * come in order. executeLoadLocalAccount puts the stored account into mAccount, the setters then
 * edit that object in place, and executeUpdateAccount sends the edited values through
 * UserLogic.completeRegister. On success the account is given status 1 and written back through
 * the account repository.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IRegisterUserInfoView;

public class RegisterInputUserInfoPresenter extends SafePresenter {

    private Context mContext = MyApplication.getContext();
    private IRegisterUserInfoView mViewCallback;
    private UserLogic mUserLogic;

    private Account mAccount;


    public RegisterInputUserInfoPresenter(IRegisterUserInfoView viewCallback) {

        mViewCallback = viewCallback;
        mUserLogic = LogicFactory.getUserLogic(MyApplication.getContext());
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Call this before executeUpdateAccount, which reads mAccount without a null check; the loaded
     * account is also handed to the view.
     */
    public void executeLoadLocalAccount() {

        mAccount = mUserLogic.loadLocalAccount();
        mViewCallback.showLocalAccountView(mAccount);
    }

    public void setAvatarUrl(String avatarUrl) {

        // This and the other setters do nothing until an account has been loaded.
        if (mAccount != null) {
            mAccount.setAvatarUrl(avatarUrl);
        }
    }

    public void setSex(int sex) {

        if (mAccount != null) {
            mAccount.setSex(sex);
        }
    }

    public void setLocation(String province, String city) {

        if (mAccount != null) {
            mAccount.setProvince(province);
            mAccount.setCity(city);
        }
    }

    public void setNickName(String nickName) {

        if (mAccount != null) {
            mAccount.setNickName(nickName);
        }
    }

    public void executeUpdateAccount() {

        // The fields are copied into locals before the request, so what is sent is fixed at this
        // moment.
        final String nickName = mAccount.getNickName();
        final int sex = mAccount.getSex();
        final String avatarUrl = mAccount.getAvatarUrl();
        final String province = mAccount.getProvince();
        final String city = mAccount.getCity();

        mViewCallback.onSaveAccount();

        mUserLogic.completeRegister(nickName, sex, avatarUrl, province, city, new LogicCallback<EmptyDataEntity>() {

            @Override
            public void onFinish(EmptyDataEntity entity) {
                onAccountUpdated(entity);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }

            public void onAccountUpdated(EmptyDataEntity entity) {
                // Status 1 is set only after the server call succeeds. The account is then saved
                // locally before the view is told that the update worked.
                mAccount.setStatus(1);

                saveAccount();
                mViewCallback.showUpdateAccountSuccessView();
            }
        });
    }


    private void saveAccount() {

        // Saves the in-memory account, including the new status, with insertOrUpdate.
        if (mAccount != null) {
            RepositoryFactory.createAccountRepository().insertOrUpdate(mAccount);
        }
    }
}
