/*
 * Apprentice summary: an amount, the invite code and three tip image addresses.
 */
package com.quavovan.app.data.entity.apprentice;

public class ApprenticeBaseInfoEntity {
    public long money;
    public String inviteCode;
    public String tipsImg1;
    public String tipsImg2;
    public String tipsImg3;
}
