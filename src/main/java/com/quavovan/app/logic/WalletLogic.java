package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.entity.wallet.WalletRewardInfoEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;

/**
 * 钱包业务：余额、收支记录、金币兑换、提现和宝箱奖励领取
 */
public class WalletLogic extends BaseLogic {

    public WalletLogic(Context context) {
        super(context);
    }

    /**
     * Claims the reward a treasure box handed out as receiveRewardToken.
     */
    public void receiveRewardByToken(String receiveRewardToken, LogicCallback<WalletRewardInfoEntity> callback) {
        addSubscription(mRestClient.walletReceiveRewardByToken(receiveRewardToken), callback);
    }

    public void getWalletDetail(LogicCallback<WalletDetailEntity> callback) {
        addSubscription(mRestClient.walletDetail(), callback);
    }

    /**
     * Pages by the context the previous page returned; null asks for the first page.
     */
    public void getChangeLogList(int size, String context, LogicCallback<WalletChangeLogListEntity> callback) {
        addSubscription(mRestClient.walletChangeLogs(size, context), callback);
    }

    /**
     * Exchanges the coins for money.
     */
    public void exchangeMoney(LogicCallback<WalletExchangeMoneyEntity> callback) {
        addSubscription(mRestClient.walletExchangeMoney(), callback);
    }

    /**
     * Withdraws txMoney to the user's bound account under the given real name and identity number.
     */
    public void makeWithdraw(long txMoney, String realName, String idNo, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.walletWithdraw(txMoney, realName, idNo), callback);
    }

    /**
     * The amounts that can be withdrawn and what the withdrawal needs.
     */
    public void getWithdrawInfo(LogicCallback<WalletWithdrawInfoEntity> callback) {
        addSubscription(mRestClient.walletWithdrawInfo(), callback);
    }
}
