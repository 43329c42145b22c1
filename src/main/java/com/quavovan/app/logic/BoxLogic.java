/*
 * Two requests for a given box type, one for its remaining activation time and one to open it,
 * each returning a BoxInfoEntity through BaseLogic's callback handling.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.box.BoxInfoEntity;

public class BoxLogic extends BaseLogic {

    public BoxLogic(Context mContext) {
        super(mContext);
    }

    /**
     * 获取宝箱激活剩余时间
     * @param boxType 宝箱类型
     */
    public void getActiveRemainTime(int boxType, final LogicCallback<BoxInfoEntity> callback){

        addSubscription(mRestClient.boxActiveRemainTime(boxType), callback);

    }

    /** 打开宝箱 */
    public void openBox(int boxType, final LogicCallback<BoxInfoEntity> callback){

        addSubscription(mRestClient.boxOpen(boxType), callback);

    }

}
