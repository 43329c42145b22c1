/*
 * Wraps a sign-in day entity as a multi-type list item. Its view type tells whether that day's
 * reward was received.
 */
package com.quavovan.app.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavovan.app.data.entity.task.SignInDayEntity;

public class SignInDayVO implements MultiItemEntity {
    public static final int ITEM_TYPE_UNSIGN = 0x01;
    public static final int ITEM_TYPE_SIGNED = 0x02;

    @Override
    public int getItemType() {
        return itemType;
    }

    public SignInDayEntity signInDayEntity;

    public int itemType;

    public SignInDayVO(SignInDayEntity signInDayEntity) {
        // The type is fixed here from receivedReward, so later changes to the entity do not update
        // itemType. A null entity throws before anything is stored.
        itemType = signInDayEntity.receivedReward ? ITEM_TYPE_SIGNED : ITEM_TYPE_UNSIGN;
        this.signInDayEntity = signInDayEntity;
    }
}
