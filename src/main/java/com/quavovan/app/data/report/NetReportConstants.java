/*
 * Holds the short keys for the analytics report query parameters, used by ReportPostParams.toMap,
 * and the event name strings that identify what is being reported.
 */
package com.quavovan.app.data.report;

/**
 *埋点 接口 key 配置
 */

public class NetReportConstants {

    /**
     * These codes are what the server receives as parameter names, so renaming a value changes the
     * request without any compile error.
     */
    public static final String KEY_CLIENT_TYPE = "ct";
    public static final String KEY_APP_TYPE = "at";
    public static final String KEY_MARKET_CHANNEL = "mc";
    public static final String KEY_UDID = "udid";
    public static final String KEY_EVENT_ID = "eid";
    public static final String KEY_SUB_EVENT_ID = "seid";
    public static final String KEY_CLIENT_VERSION = "cv";
    public static final String KEY_LIVE_DAY = "ld";
    public static final String KEY_UID = "uid";
    public static final String KEY_SERVICE_VERSION = "sv";


    /**
     * Event names start here; unlike the keys above, these are sent as values rather than as
     * parameter names.
     */
    public static final String EVENT_PIC_SHOW= "pic_show"; // 开屏广告 图片 展示
    public static final String EVENT_NEARBY_SHOW = "nearby_show";
    public static final String EVENT_HOMEPAGE_SHOW = "homepage_show"; // 首页
    public static final String EVENT_NEW_POST_RED_POINT = "redpoint"; // 小红点 点击
    public static final String EVENT_CHAT_CLICK ="chat_click"; // 首页模块 聊天 tab
    public static final String EVENT_RECOMMEND_CLICK ="recommend_click"; //首页模块 推荐 tab
    public static final String EVENT_COMEAROSS_SHOW="comeaross_show"; //uopic 入口打开页面

    public static final String EVENT_MINE_CLICK = "mine_click"; // 个人页 点击
    public static final String EVENT_PERSONALPAGE_SHOW = "personalpage_show"; // 个人设置模块 标签
    public static final String EVENT_VIDEO_CLICK = "video_click"; // 打开视频播放

    public static final String EVENT_ALIVE = "alive"; // 启动 唤醒

}
