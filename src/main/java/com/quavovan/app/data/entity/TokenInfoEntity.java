/*
 * Holds the token string and the deprecated long tokenExpireTime.
 */
package com.quavovan.app.data.entity;

public class TokenInfoEntity {

    /**
     * token :
     * tokenExpireTime : 1545387445781
     */

    public String token;

    /**
     * 废弃该字段 无用
     */
    @Deprecated
    public long tokenExpireTime;

}
