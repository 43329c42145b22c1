package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.WithdrawDescEntity;

/**
 * 收益提现（按 gem 提现到绑定的支付宝账户）
 */
public class WithdrawLogic extends BaseLogic {

    public WithdrawLogic(Context context) {
        super(context);
    }

    /**
     * The withdrawal rules and the user's withdrawable amount.
     */
    public void loadWithdrawDesc(LogicCallback<WithdrawDescEntity> callback) {
        addSubscription(mRestClient.withdrawDescr(), callback);
    }

    /**
     * The callback gets the answer's status: a refused withdrawal arrives in onFinish too.
     */
    public void makeWithdraw(long txGem, LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.makeWithdrawals(txGem), callback);
    }
}
