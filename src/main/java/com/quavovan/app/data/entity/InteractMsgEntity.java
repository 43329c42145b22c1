package com.quavovan.app.data.entity;

/**
 * One interaction notice. clickParams is raw text here, unlike the map in ADEntity.
 */
public class InteractMsgEntity {

    public long fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    public long fromMercy;

    public int status = 0;  //0 未显示  1.已显示
    public int type;  // 消息类型:  1点赞礼物提醒  2通话机会不够通知  3聊天提醒
    public long createTime;
    public String content;
    public String clickTo; // 跳转地址
    public String clickParams; // 跳转参数
    public String rightShow; // 右侧显示提工
    public String rightShowType; // 右侧显示类型 0 null; 1 图片; 2 文字
}
