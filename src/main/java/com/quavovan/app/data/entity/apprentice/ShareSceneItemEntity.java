/*
 * One drawable element of a share image, placed by x, y, width and height, whose type picks
 * avatar, text, QR code, picture or the client-only background kind. createBgItem builds that
 * background item from a URL alone.
 */
package com.quavovan.app.data.entity.apprentice;

import java.util.HashMap;

public class ShareSceneItemEntity {
    //  元素类型, 1:头像, 2:文字, 3:二维码, 4:图片
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_QR_CODE = 3;
    public static final int TYPE_PIC = 4;

    /**
     * Set only by createBgItem below; its value lies outside the 1–4 element codes, so it cannot
     * be mistaken for one.
     */
    public static final int TYPE_BG = 101;//当前分享图片使用的背景图地址

    public ShareSceneItemEntity() {
    }

    public static ShareSceneItemEntity createBgItem(String bgUrl) {
        ShareSceneItemEntity item = new ShareSceneItemEntity();
        item.type = TYPE_BG;
        item.url = bgUrl;
        return item;
    }

    public int type;
    public int x;
    public int y;
    public int width;
    public int height;
    public String content;
    public String url; //图片和二维码
    public int fontSize;
    public String colorHex;//字体颜色 16进制格式
    public int textAlignment; //居左 1,居中 2,居右 3
    public HashMap<String, String> params; //用于客户端传递产生二维码的支持参数。比如: {channelId: 123}
    public boolean isReady = false;//图片类型使用，是否加载完毕
}
