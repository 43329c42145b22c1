/*
 * Loads one page of the broadcast list; the constructor is protected, so only this package or
 * subclasses can create instances.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.douhua.BroadcastListEntity;

public class BroadcastLogic extends BaseLogic {

    protected BroadcastLogic(Context context) {
        super(context);
    }

    public void loadBroadcastList(int page, final LogicCallback<BroadcastListEntity> callback) {
        addSubscription(mRestClient.getBroadcastList(page), callback);
    }
}
