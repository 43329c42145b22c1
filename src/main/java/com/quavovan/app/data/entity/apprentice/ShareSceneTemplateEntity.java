package com.quavovan.app.data.entity.apprentice;

import java.util.List;

public class ShareSceneTemplateEntity {
    public long id;
    public String description;
    public String shareText; //分享文本内容
    public int clientType; // 1 都可用, 2，约定微信分享使用，图片内容会重新合成，否则不可用 3为约定qq分享使用，图片内容会重新合成，否则不可用
    public String imageBg; //分享图web地址
    public List<ShareSceneItemEntity> elements; //动态分享图时，需要用本地绘制的元素列表
    /**
     * Held in an int, so only whole ratios fit. It stays 1 unless assigned.
     */
    public int imageBgWidth = 1;//背景图的 宽/高(用来根据当前可用宽度来计算对应放大的高度) ,默认为1
}
