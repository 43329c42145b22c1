/*
 * Reads and writes single values in the app's default SharedPreferences through static helpers,
 * and adds a typed getter and setter for the has-set-permissions flag. Each call looks up
 * MyApplication.getContext() again. When that is null, getters return the caller's default and
 * setters do nothing, so a write made before the context exists is lost. Setters use commit(),
 * which writes synchronously on the calling thread, and its success result is ignored.
 */
package com.quavovan.app.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavovan.app.MyApplication;

public class PrefUtil {

    /**
     * Returns false until setHasSetPermissions has stored a value.
     */
    public static  boolean getHasSetPermissions(){
        return getBoolean(PreferenceKeys.FLAG_HAS_SET_PERMISSIONS, false);
    }

    public static void setHasSetPermissions(boolean b){
        setBoolean(PreferenceKeys.FLAG_HAS_SET_PERMISSIONS, b);
    }

    /**
     * SharedPreferences throws ClassCastException if the key was stored with another type, rather
     * than returning the default.
     */
    public static String getString(String key, String defaultValue){
        String value = defaultValue;
        if (MyApplication.getContext() != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
            value = preferences.getString(key, defaultValue);
        }
        return value;
    }

    public static long getLong(String key, long defaultValue){
        long value = defaultValue;
        if (MyApplication.getContext() != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
            value = preferences.getLong(key, defaultValue);
        }
        return value;
    }

    public static boolean getBoolean(String key, boolean defaultValue){
        boolean value = defaultValue;
        if (MyApplication.getContext() != null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
            value = preferences.getBoolean(key, defaultValue);
        }
        return value;
    }

    public static void setString(String key, String value){
        if (MyApplication.getContext() != null){
            PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).edit().putString(key,value).commit();
        }
    }

    /**
     * The boxed Long is unboxed for putLong, so a null value throws NullPointerException;
     * setBoolean does the same with a null Boolean.
     */
    public static void setLong(String key, Long value){
        if (MyApplication.getContext() != null){
            PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).edit().putLong(key,value).commit();
        }
    }

    public static void setBoolean(String key, Boolean value){
        if (MyApplication.getContext() != null){
            PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).edit().putBoolean(key,value).commit();
        }
    }
}
