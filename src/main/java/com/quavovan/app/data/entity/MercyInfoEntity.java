/*
 * Holds a user's mercy value, two tip image URLs and the mercy display info.
 */
package com.quavovan.app.data.entity;

/**
 * 用户仁慈信息
 */
public class MercyInfoEntity {
    public long mercy;
    public String tipsImg1;
    public String tipsImg2;
    public MercyShowInfoEntity mercyShow;
}
