/*
 * Mid-sized user record adding follow counts, income and the viewer's relation and intimacy level.
 */
package com.quavovan.app.data.entity;

public class UserSomeInfoEntity {
    public long uid;//用户id
    public String nickName;//昵称
    public String avatarUrl;//头像
    public long identity;
    public int sex;
    public String school;
    public long level;
    public String sign;
    public long followCount;
    public long followerCount;
    public long historyIncome;
    public long recentlyPostId;
    // 0表示不是好友关系 1表示已经关注 2表示互相关注
    public int relations;
    public int intimacyLevel = 0; //亲密关系等级，默认没有关系，值为零
    public static final int NOT_FOLLOW = 0; //关系，0表示不是好友关系
    public static final int HAS_FOLLOW = 1; //，1表示已经关注
    public static final int FOLLOW_EACHOTHER = 2; //，2表示互相关注
}
