package com.quavovan.app.util;

import java.text.DecimalFormat;

/**
 * 计数显示：一万及以上以"万"为单位
 */
public class NumberUtil {

    private static final long TEN_THOUSAND = 10000;

    /**
     * Like/comment/share counts: "" for 0 (the label is shown alone), the number below 10000,
     * and "1.2万" style from 10000 up.
     */
    public static String showCount(long count) {
        if (count <= 0) {
            return "";
        }
        return formatCount(count);
    }

    /**
     * Mercy value: like showCount, but 0 shows as "0".
     */
    public static String showMercyCount(long mercy) {
        if (mercy <= 0) {
            return "0";
        }
        return formatCount(mercy);
    }

    private static String formatCount(long count) {
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        // Rounded down so that 19999 shows "1.9万", never more than the real count.
        double wan = Math.floor(count * 10d / TEN_THOUSAND) / 10d;
        return new DecimalFormat("0.#").format(wan) + "万";
    }
}
