/*
 * Requests ad lists from the REST client. Each public entry point fixes the ad type code and type
 * id that it passes to the shared private request.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.AdInfoResultEntity;

public class AdInfoLogic extends BaseLogic {

    public AdInfoLogic(Context mContext) {
        super(mContext);
    }

    private void adInfoList(int adType, long typeId, final LogicCallback<AdInfoResultEntity> callback){

        // A null callback is allowed; BaseLogic then discards the result.
        addSubscription(mRestClient.adInfoList(adType, typeId), callback);

    }

    /**
     * 发现页广告
     */
    public void adInfoListForHome(LogicCallback<AdInfoResultEntity> callback){

        // Passes the fixed type code 1 and a zero type id.
        adInfoList(1, 0, callback);

    }

    /**
     * 频道页广告
     */
    public void adInfoListForChannel(long channelId, LogicCallback<AdInfoResultEntity> callback){

        // Type code 2, with the channel id passed as the type id.
        adInfoList(2, channelId, callback);

    }

}
