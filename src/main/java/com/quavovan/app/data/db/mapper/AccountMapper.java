package com.quavovan.app.data.db.mapper;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.UserInfoEntity;

/**
 * Turns the server's login result into the Account row stored on the device.
 */
public class AccountMapper {

    public AccountMapper() {
    }

    /**
     * Copies the account info of the login result; returns null when there is none.
     */
    public Account transform(AccountDataEntity accountData) {
        if (accountData == null || accountData.accountInfo == null) {
            return null;
        }
        UserInfoEntity info = accountData.accountInfo;
        Account account = new Account();
        account.setUid(info.uid);
        account.setDNo(info.dNo);
        account.setUserName(info.userName);
        account.setMobile(info.mobile);
        account.setSex(info.sex);
        account.setNickName(info.nickName);
        account.setAvatarUrl(info.avatarUrl);
        account.setSign(info.sign);
        account.setWechat(info.wechat);
        account.setBirthday(info.birthday);
        account.setProvince(info.province);
        account.setCity(info.city);
        account.setSchool(info.school);
        account.setLevel(info.level);
        account.setMercy(info.mercy);
        account.setCreateTime(info.createTime);
        account.setStatus(info.status);
        return account;
    }
}
