/*
 * Wraps the block-list endpoints: fetching a page of the list, adding or removing a blocked uid
 * for a user, and querying the block status of a user pair. Each call hands the REST observable to
 * BaseLogic, which delivers the entity or an error to the callback.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.BlackListResultEntity;
import com.quavovan.app.data.entity.BlackStatusResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;

public class BlackLogic extends BaseLogic {

    public BlackLogic(Context context) {
        super(context);
    }

    public void getBlackList(Long page, final LogicCallback<BlackListResultEntity> callback) {
        addSubscription(mRestClient.getBlackList(page), callback);
    }

    public void addBlack(Long uid, Long blackUid, final LogicCallback<EmptyDataEntity> callback){
        addSubscription(mRestClient.addBlack(uid, blackUid),callback);
    }

    public void deleteBlack(Long uid, Long blackUid, final LogicCallback<EmptyDataEntity> callback){
        addSubscription(mRestClient.deleteBlack(uid,blackUid), callback);
    }

    public void checkIsBlack(Long uid, Long blackUid, final LogicCallback<BlackStatusResultEntity> callback){
        addSubscription(mRestClient.isBlack(uid,blackUid), callback);
    }
}
