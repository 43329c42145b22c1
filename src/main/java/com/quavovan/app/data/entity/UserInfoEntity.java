/*
 * Holds one user's full profile as public fields, with int codes for sex and a nullable Integer
 * for status checked against the SEX_* and STATUS_* constants. UserSimpleInfoEntity.fromUserInfo
 * copies four of its fields into a smaller serializable form, and the list and result entities
 * wrap it.
 */
package com.quavovan.app.data.entity;

public class UserInfoEntity {
    //-----性别------
    /**
     * 未知
     */
    public static final int SEX_UNKNOWN = -1;
    /**
     * 女生
     */
    public static final int SEX_GIRL = 0;
    /**
     * 男生
     */
    public static final int SEX_BOY = 1;
    //-----性别------

    //-----状态------
    //状态（0:信息不全；1:有完整信息；）
    /**
     * 不完整信息
     */
    public static final int STATUS_IMPERFECT = 0;
    /**
     * 有完整信息
     */
    public static final int STATUS_NORMAL = 1;
    //-----状态------


    public long uid;//用户id
    public long dNo;//用户号
    public String userName;//登录账户
    public String mobile;//手机号码
    /**
     * Compare against SEX_UNKNOWN, SEX_GIRL and SEX_BOY; a freshly constructed object holds 0,
     * which reads as SEX_GIRL, not unknown.
     */
    public int sex;//性别（-1:未知；0:女生；1:男生；）
    public String nickName;//昵称
    public String avatarUrl;//头像
    public String sign;//个性签名
    public String wechat;//微信号
    /**
     * Boxed, so it may be null; unboxing it without a check throws NullPointerException.
     */
    public Long birthday;//生日
    public String backgroundImgUrl;//背景图片
    public String province;;//省
    public String city;;//市
    public String school;//学校
    public long identity;//身份
    public long level;//等级
    public int followsCount;
    public int followersCount;
    public long voiceSignDuration;//语音签名时间长度
    public String voiceSignUrl;//语音签名地址
    public long createTime;//创建时间
    public int replyPostCount;
    public int postCount;
    public boolean online;
    public long mercy;//怜悯值
    public int likesCount;
    public int likedCount;
    public int likeCount;
    public int topicCount;
    public int relationship;
    /**
     * Boxed like birthday and may be null, so check for null before comparing with
     * STATUS_IMPERFECT or STATUS_NORMAL.
     */
    public Integer status;//(0:信息不全；1:有完整信息；)
    public int apprenticeCount;


    @Override
    public String toString() {
        // Prints only the identity and profile text fields, so counters, status and most URLs
        // never show in logs.
        return "UserInfoEntity{" +
                "uid=" + uid +
                ", dNo=" + dNo +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex=" + sex +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sign='" + sign + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
