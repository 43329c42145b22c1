/*
 * Keeps the logged-in account as a database row while reusing the server-side user info fields it
 * inherits, so no field is declared here: every constructor argument, getter and setter reads or
 * writes an inherited field. AccountMapper builds one through the empty constructor and fills it
 * with the setters, and the long constructor sets the same seventeen values in one call. The
 * session passed to __setDaoSession is held in a transient field, so Java serialization leaves it
 * out.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;
import com.quavovan.app.data.entity.UserInfoEntity;

/**
 * The logged-in account as stored on the device (table "Account", see AccountDao). It is the
 * server's UserInfoEntity (AccountMapper fills it from the login result); the getters and setters
 * below are the columns the DAO keeps.
 */
public class Account extends UserInfoEntity {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Sets nothing, so each inherited field keeps the value UserInfoEntity gives it until a setter
     * runs, which is the path AccountMapper takes.
     */
    public Account() {
    }

    /**
     * Takes the same seventeen values AccountMapper.transform copies, in the same order; birthday
     * and status are the only boxed parameters.
     */
    public Account(long uid, long dNo, String userName, String mobile, int sex, String nickName, String avatarUrl, String sign, String wechat, Long birthday, String province, String city, String school, long level, long mercy, long createTime, Integer status) {
        this.uid = uid;
        this.dNo = dNo;
        this.userName = userName;
        this.mobile = mobile;
        this.sex = sex;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.sign = sign;
        this.wechat = wechat;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
        this.school = school;
        this.level = level;
        this.mercy = mercy;
        this.createTime = createTime;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Typed as Long while setUid takes a primitive long, so two uids read here must be compared
     * with equals, not ==, once they fall outside the small cached range of boxed values.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDNo() {
        return dNo;
    }

    public void setDNo(long dNo) {
        this.dNo = dNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * getBirthday and getStatus are typed to allow null, so a caller that unboxes their result
     * should check for null first.
     */
    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Like getUid, it returns the boxed type although setLevel takes a primitive, so the equals
     * rule applies to levels as well.
     */
    public Long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public long getMercy() {
        return mercy;
    }

    public void setMercy(long mercy) {
        this.mercy = mercy;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
