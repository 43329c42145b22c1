/*
 * Serializable four-field subset of a user profile, built directly or copied from a
 * UserInfoEntity.
 */
package com.quavovan.app.data.entity;

import java.io.Serializable;

public class UserSimpleInfoEntity implements Serializable{
    public long uid;//用户id
    public String nickName;//昵称
    public String avatarUrl;//头像
    public String sign;//个性签名

    public UserSimpleInfoEntity() {
    }

    /**
     * Leaves sign null; use fromUserInfo when the signature is needed.
     */
    public UserSimpleInfoEntity(long uid, String nickName, String avatarUrl) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Copies uid, nickName, avatarUrl and sign only; a null userInfo throws NullPointerException
     * at the first field read.
     */
    public static UserSimpleInfoEntity fromUserInfo(UserInfoEntity userInfo) {
        UserSimpleInfoEntity simpleInfo = new UserSimpleInfoEntity();
        simpleInfo.uid = userInfo.uid;
        simpleInfo.nickName = userInfo.nickName;
        simpleInfo.avatarUrl = userInfo.avatarUrl;
        simpleInfo.sign = userInfo.sign;
        return simpleInfo;
    }
}
