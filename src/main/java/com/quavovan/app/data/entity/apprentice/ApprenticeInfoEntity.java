/*
 * One apprentice row: user id, name, avatar, creation time and offered coin amount.
 */
package com.quavovan.app.data.entity.apprentice;

public class ApprenticeInfoEntity {
    public long uid;
    public long offerCoin;
    public long createTime;
    public String nickName;
    public String avatarUrl;
}
