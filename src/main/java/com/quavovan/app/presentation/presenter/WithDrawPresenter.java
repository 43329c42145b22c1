/*
 * Backs a withdrawal screen. It loads the withdrawal description, shows the current user's avatar
 * from the locally stored account, and submits a withdrawal amount. The description and the submit
 * go through WithdrawLogic callbacks, while the avatar is read synchronously from UserLogic. A
 * submit result is split three ways: success, the -5002 status with its own view, or any other
 * failure, whose message is shown.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.WithdrawDescEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WithdrawLogic;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.view.IWithDrawView;

public class WithDrawPresenter {

    private Context mContext;

    private WithdrawLogic mWithdayLogic;
    private UserLogic mUserLogic;

    private IWithDrawView mWithdrawView;

    public WithDrawPresenter(IWithDrawView withdrawView) {
        mContext = MyApplication.getContext().getApplicationContext();
        this.mWithdrawView = withdrawView;
        mWithdayLogic = LogicFactory.getWithdrawLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void executeWithdrawDesc() {
        mWithdayLogic.loadWithdrawDesc(new LogicCallback() {

            @Override
            public void onFinish(Object result) {
                WithdrawDescEntity entity = (WithdrawDescEntity) result;
                handleDesc(entity);
            }

            public void handleDesc(WithdrawDescEntity entity) {
                mWithdrawView.showWithdrawDescView(entity);
            }

            @Override
            public void onError(int status, String msg) {
                // A failed description load uses its own view and drops both the status and the
                // message.
                mWithdrawView.showWithdrawDescFailedView();
            }
        });
    }

    public void executeGetAvatar() {
        // No network call is made: the account comes from local storage, and if there is none,
        // nothing is shown.
        Account account = mUserLogic.loadLocalAccount();
        if (account != null) {
            String url = account.getAvatarUrl();
            url = UserUtils.getAvatarUrl80(url);
            mWithdrawView.showAvatarView(url);
        }
    }

    public void executeSubmitWithDraw(long moneyToWithdraw) {
        // The amount goes to the logic layer unchanged.
        mWithdayLogic.makeWithdraw(moneyToWithdraw, new LogicCallback() {

            @Override
            public void onFinish(Object result) {
                StatusEntity statusEntity = (StatusEntity) result;
                handleResult(statusEntity);
            }

            public void handleResult(StatusEntity statusEntity) {
                // A completed request can still be a refusal, so the status entity is checked
                // before success is reported; errors from the logic layer arrive through onError
                // instead.
                if (statusEntity.isSuccess()) {
                    mWithdrawView.showWithdrawSucessView();
                } else {
                    // -5002: no payout account bound yet
                    if (statusEntity.status == -5002) {
                        mWithdrawView.showNeedBindZhifubaoView();
                    } else {
                        mWithdrawView.showErrorView(statusEntity.message);
                    }
                }
            }

            @Override
            public void onError(int status, String msg) {
                mWithdrawView.showErrorView(msg);
            }
        });
    }
}
