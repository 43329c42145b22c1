/*
 * Holds one gift donation for display, filled from a gift donation message plus the receiving
 * account's nickname.
 */
package com.quavovan.app.vo;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.message.entity.GiftDonateMsg;

public class GiftDonationVO {

    public long donatorUid;

    public String donatorNickName;

    public String giftImgUrl;

    public int giftExpendTime = 0;

    public String giftName;

    public int num;

    public long worth;

    public long worthDy;

    public String receiverNickName;

    public long otherIncome;

    /**
     * Every field comes from msg except receiverNickName, which comes from account. A null account
     * throws after the donator uid and nickname are already set.
     */
    public void fromMsg(Account account, GiftDonateMsg msg) {
        donatorUid = msg.uid;
        donatorNickName = msg.nickName;
        receiverNickName = account.getNickName();
        giftImgUrl = msg.giftImgUrl;
        giftExpendTime = msg.giftExpendTime;
        giftName = msg.giftName;
        num = msg.num;
        worth = msg.worth;
        worthDy = msg.worthDy;
        otherIncome = msg.otherIncome;
    }

}
