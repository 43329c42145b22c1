/*
 * Pairs a user info record with an offline tips string; both fields start null.
 */
package com.quavovan.app.data.entity;

public class AccountProfileEntity {
    public String offlineTips;
    public UserInfoEntity user;

    public AccountProfileEntity() {
    }

}
