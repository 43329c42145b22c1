/*
 * Wraps three system requests: carousel texts by type, the system message list, and the unread
 * message count. Each hands the caller's callback to addSubscription unchanged.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;

public class SystemLogic extends BaseLogic {
    public SystemLogic(Context context) {
        super(context);
    }


    public void getCarouselTexts(int type,LogicCallback<CarouselTextListEntity> callback) {
        addSubscription(mRestClient.getCarouselTexts(type), callback);
    }
    /**
     * timetag is a string forwarded as given to both message requests.
     */
    public void getSysMsgList(String timetag, LogicCallback<SysMessageListEntity> callback) {
        addSubscription(mRestClient.sysMsgList(timetag), callback);
    }
    public void getSysMsgUnreadCount(String timetag, LogicCallback<SysMessageUnreadCountEntity> callback) {
        addSubscription(mRestClient.sysMsgUnreadCount(timetag), callback);
    }

}
