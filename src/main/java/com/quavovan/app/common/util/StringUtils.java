package com.quavovan.app.common.util;

import java.util.List;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /**
     * Returns "" for null, otherwise the string itself.
     */
    public static String ensureNotEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    /**
     * Same as ensureNotEmpty: null becomes "".
     */
    public static String toString(String str) {
        return ensureNotEmpty(str);
    }

    /**
     * Joins the ids with the separator, e.g. [1, 2] and "," give "1,2". A null or empty list gives
     * "".
     */
    public static String join(List<Long> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Long item : list) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Joins the strings with the separator; a null or empty array gives "".
     */
    public static String join(String[] array, String separator) {
        if (array == null || array.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * Makes a server colour value usable by Color.parseColor: "ff8800" and "0xff8800" become
     * "#ff8800", "#ff8800" is kept. Empty input gives "".
     */
    public static String toColorHex(String color) {
        if (isEmpty(color)) {
            return "";
        }
        String hex = color.trim();
        if (hex.startsWith("#")) {
            return hex;
        }
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        return "#" + hex;
    }
}
