package com.quavovan.app.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 杂项：手机号校验、数字解析
 */
public class MiscUtil {

    /** 中国大陆手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE_PATTERN.matcher(mobile.trim()).matches();
    }

    /**
     * 0 for null, empty or unparsable text.
     */
    public static double parseDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 0 for null, empty or unparsable text.
     */
    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An MP amount with at most two decimals and no trailing zeros: 12.5 gives "12.5", 3.0
     * gives "3". The text parses back with parseDouble.
     */
    public static String showMpCount(double count) {
        return new DecimalFormat("0.##").format(count);
    }
}
