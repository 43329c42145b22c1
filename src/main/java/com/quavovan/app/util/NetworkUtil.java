package com.quavovan.app.util;

/**
 * 网络相关
 */
public class NetworkUtil {

    /**
     * True for http and https URLs (scheme case ignored).
     */
    public static boolean isHttpProtocol(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
