/*
 * Single-user result pairing the profile with a relationship code and a MercyShowInfoEntity.
 */
package com.quavovan.app.data.entity;

public class UserInfoResultEntity {
    public UserInfoEntity user;
    public int relationship;
    public MercyShowInfoEntity mercyShow;
}
