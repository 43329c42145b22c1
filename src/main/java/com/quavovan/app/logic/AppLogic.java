/*
 * Sends the request that updates the account's last active time, using BaseLogic's shared
 * subscription handling.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.EmptyDataEntity;

public class AppLogic extends BaseLogic {
    public AppLogic(Context mContext) {
        super(mContext);
    }

    /**
     * 更新用户的最后活跃时间
     */
    public void accountRefreshLastActiveTime(final LogicCallback<EmptyDataEntity> callback){

        // callback may be null, as the keep-alive timer passes it; the response is then discarded.
        addSubscription(mRestClient.accountRefreshLastActiveTime(), callback);

    }


}
