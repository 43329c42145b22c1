/*
 * Describes one giving record: sender uid, amount, related id, type code, content and receiver
 * uid.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 赠送信息
 */
public class GivingEntity {

    public long id;
    public long uid;
    public long money;
    public long relatedId;
    public int type;  //0:红包 1:赠送礼物 2:回复留言
    public String content;
    public long receiverUid;

}
