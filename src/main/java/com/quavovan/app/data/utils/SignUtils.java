/*
 * Signs request parameters by turning them into one canonical query string and passing it to
 * HmacUtil.hmac with a fixed key. Both genSig overloads reduce their input to a key-sorted map,
 * and getQueryFromParams joins the pairs as 'k=v' with '&', leaving out any 'sig' entry.
 */
package com.quavovan.app.data.utils;

import com.quavovan.app.common.util.HmacUtil;
import com.quavovan.app.common.util.StringUtils;

import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Returns only the signature. It returns null for empty input or for a SignatureException, so
     * 'b=2&a=1' and 'a=1&b=2' get the same signature.
     */
    public static String genSig(String params) {

        if (StringUtils.isEmpty(params)) {
            return null;
        }

        try {
            String sig = HmacUtil.hmac(getQueryFromParams(sortMapByParamName(params)), "YOUR_HMAC_KEY");
            return sig;
        } catch (SignatureException se) {
            se.printStackTrace();
            return null;
        }
    }

    /**
     * Mutates and returns the caller's map, adding or replacing 'sig'. If hashing throws, the
     * error is printed and no new 'sig' is put.
     */
    public static Map<String, String> genSig(Map<String, String> params) {
        if (params == null) {
            return null;
        }

        try {
            params.put("sig", HmacUtil.hmac(getQueryFromParams(params), "YOUR_HMAC_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Keys come out in case-sensitive String order. For example, {b=2, sig=x, a=1} yields
     * 'a=1&b=2', an empty map yields '', and a null value is written as the text null.
     */
    private static String getQueryFromParams(Map<String, String> params) {
        Map<String, String> sortedParamsMap = sortMapByKey(params);
        StringBuffer query = new StringBuffer();
        for (String paramsName : sortedParamsMap.keySet()) {
            if ("sig".equals(paramsName)) {
                continue;
            }
            String paramsValue = params.get(paramsName);
            query.append(paramsName).append("=").append(paramsValue).append("&");
        }

        String newQuery = query.toString();
        if (newQuery.length() > 0) {
            newQuery = newQuery.substring(0, newQuery.length() - 1);
        }
        return newQuery;
    }

    private static Map<String, String> sortMapByParamName(String params) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (params != null) {
            String[] paramArr = params.split("&");
            for (String param : paramArr) {
                String[] keyVal = param.split("=");
                // A piece with no value, such as 'a' or 'a=', is dropped, and 'a=b=c' maps a to b
                // only. A repeated key keeps its last value.
                if (keyVal.length >= 2) {
                    paramsMap.put(keyVal[0], keyVal[1]);
                }
            }
        }
        return sortMapByKey(paramsMap);
    }

    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        TreeMap<String, String> tree = new TreeMap<String, String>();//自动排序，TreeMap本质是二叉树
        tree.putAll(map);
        return tree;
    }

}
