/*
 * Holds the uid, avatar, nickname and sign shown for one home-page user.
 */
package com.quavovan.app.vo;

public class HomeUserVO {

    public long uid;

    public String avatarUrl;

    public String nickName;

    public String sign;
}
