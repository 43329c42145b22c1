package com.quavovan.app.common.util;

import com.google.gson.Gson;

/**
 * Copies an object into another class field by field, matched by name (through JSON, so numbers
 * convert between int/long and boxed types; fields the target lacks are dropped and fields the
 * source lacks keep the target's defaults).
 */
public class ObjectCopyUtil {

    private static final Gson gson = new Gson();

    /**
     * Returns null for a null source.
     */
    public static <T> T copyObject(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        return gson.fromJson(gson.toJson(source), targetClass);
    }
}
