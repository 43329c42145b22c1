/*
 * Stand-in for the Alibaba cloud (AMS) common utilities (not served): the string check the app
 * borrows from it.
 */
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
