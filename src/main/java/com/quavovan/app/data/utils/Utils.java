/*
 * Joins string arrays with a delimiter and renders objects as JSON through one shared Gson, which
 * is recreated if it is ever null. Both methods return null for null input.
 */
package com.quavovan.app.data.utils;

import com.google.gson.Gson;

public class Utils {

    private static Gson gson = new Gson();

    public static String toString(String[] strs, String delim) {
        if (strs == null || strs.length == 0 || delim == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String param : strs) {
            // The delimiter is added only once text exists, so {"", "x"} with "," gives "x", while
            // {"a","b"} gives "a,b".
            if (sb.length() > 0) {
                sb.append(delim);
            }

            sb.append(param);
        }

        return sb.toString();
    }

    public static String toJson(Object obj) {
        if (gson == null) {
            gson = new Gson();
        }

        if (obj == null) {
            return null;
        }

        String outJson = gson.toJson(obj);
        return outJson;
    }
}
