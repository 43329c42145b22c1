package com.quavovan.app.util;

/**
 * URL 工具
 */
public class UrlUtils {

    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";

    /**
     * 是否网页地址（http/https），其它（如客户端内部跳转协议）返回 false
     */
    public static boolean isWebUrl(String url) {
        return NetworkUtil.isHttpProtocol(url);
    }

    /**
     * The same address over http: "https://a/b.jpg" gives "http://a/b.jpg"; other text is kept
     * and null gives "".
     */
    public static String toHttp(String url) {
        if (url == null) {
            return "";
        }
        if (url.regionMatches(true, 0, HTTPS_PREFIX, 0, HTTPS_PREFIX.length())) {
            return HTTP_PREFIX + url.substring(HTTPS_PREFIX.length());
        }
        return url;
    }
}
