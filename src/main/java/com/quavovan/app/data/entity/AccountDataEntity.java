/*
 * Holds the account state returned with a login or registration: user info, token info, and
 * several session flags, counts and ids. toString prints only the user info and the signIn and
 * fromReg flags.
 */
package com.quavovan.app.data.entity;

public class AccountDataEntity {

    public boolean authenticationUser=false;//实名认证用户
    public UserInfoEntity accountInfo;//user info
    public TokenInfoEntity tokenInfo;//token info
    public int freeCallTicket=0;//免费通话券个数
    public boolean signIn=false;
    public boolean fromReg=false;
    public boolean hasMaster=false;  //是否有军团长
    public boolean forcePublishCallInvite ; // 首次登录强制发布招募
    public String offlineTips ; //聊天下线弹框内容
    /**
     * Boxed, so roomId stays null until set, unlike the primitive defaultChannelId, which defaults
     * to 0.
     */
    public Long roomId;
    public long defaultChannelId;

    @Override
    public String toString() {
        return "AccountDataEntity{" +
                "accountInfo=" + accountInfo +
                ", signIn=" + signIn +
                ", fromReg=" + fromReg +
                '}';
    }
}
