/*
 * Wraps two separate SharedPreferences stores. An instance, built from any Context, reads the
 * private file named by PreferenceKeys.PERFERENCE through typed get overloads, and the static
 * reset clears that file. The static helpers use the default shared preferences of
 * MyApplication.getContext() instead. When that context is null they return the default or skip
 * the write. Because the stores differ, a value written by a static put is not seen by an instance
 * get and is not cleared by reset, so a key must be read and written through the same side.
 */
package com.quavovan.app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavovan.app.MyApplication;

public final class PreferenceUtils {

    /**
     * The named-file store, opened once in the constructor and read by every instance get
     * overload.
     */
    private SharedPreferences mPreference;

    /**
     * Opens the named file through a throwaway instance and clears every key in it with one
     * synchronous commit. The default store used by the static methods is left as it is.
     */
    public static void reset(final Context context) {
        final PreferenceUtils preference = new PreferenceUtils(context);
        final SharedPreferences.Editor editor = preference.mPreference.edit();
        editor.clear();
        editor.commit();
    }

    public PreferenceUtils(final Context context) {
        mPreference = getPreferences(context);
    }

    /**
     * Going through getApplicationContext means any Context of the app opens the same private
     * file.
     */
    private static SharedPreferences getPreferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PreferenceKeys.PERFERENCE, Context.MODE_PRIVATE);
    }

    public String get(final String key, final String defaultValue) {
        return this.mPreference.getString(key, defaultValue);
    }

    public boolean get(final String key, final boolean defaultValue) {
        return this.mPreference.getBoolean(key, defaultValue);
    }

    /**
     * A key stored with a different type makes these getters throw ClassCastException rather than
     * return the default.
     */
    public int get(final String key, final int defaultValue) {
        return this.mPreference.getInt(key, defaultValue);
    }

    public float get(final String key, final float defaultValue) {
        return this.mPreference.getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        String res = defaultValue;
        if (MyApplication.getContext() != null) {
            res = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getString(key, defaultValue);
        }
        return res;
    }

    public static long getLong(String key, long defaultValue) {
        long res = defaultValue;
        if (MyApplication.getContext() != null) {
            res = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getLong(key, defaultValue);
        }
        return res;
    }

    public static float getFloat(final String key, final float defaultValue) {
        float res = defaultValue;
        if (MyApplication.getContext() != null) {
            res = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()).getFloat(key, defaultValue);
        }
        return res;
    }

    /**
     * The put overloads only forward to the matching typed putter, so they write the default store
     * and not the instance's named file.
     */
    public static void put(final String key, final String value) {
        putString(key, value);
    }

    public static void put(final String key, final int value) {
        putInt(key, value);
    }

    public static void put(final String key, final float value) {
        putFloat(key, value);
    }

    public static void put(final String key, final boolean value) {
        putBoolean(key, value);
    }


    public static void putFloat(final String key, final float value) {
        if (MyApplication.getContext() != null) {
            final SharedPreferences.Editor e = getPreferences().edit();
            e.putFloat(key, value);
            e.commit();
        }
    }

    /**
     * Does not check the context for null itself. The other static helpers check before calling
     * it; contains does not.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    public static int getInt(final String key, final int defaultValue){
        int res = defaultValue;
        if (MyApplication.getContext() != null) {
            res = getPreferences().getInt(key, defaultValue);
        }
        return res;
    }

    public static boolean getBoolean(final String key, final boolean defaultValue){
        boolean res = defaultValue;
        if (MyApplication.getContext() != null) {
            res = getPreferences().getBoolean(key, defaultValue);
        }
        return res;
    }

    /**
     * Returns false when the context is null, without touching the store.
     */
    public static boolean hasKey(final String key) {
        boolean res = false;
        if (MyApplication.getContext() != null) {
            res = getPreferences().contains(key);
        }
        return res;
    }

    public static void putString(final String key, final String value) {
        if (MyApplication.getContext() != null) {
            final SharedPreferences.Editor e = getPreferences().edit();
            e.putString(key, value);
            e.commit();
        }
    }


    public static void putLong(final String key, final long value) {
        if (MyApplication.getContext() != null) {
            final SharedPreferences.Editor e = getPreferences().edit();
            e.putLong(key, value);
            e.commit();
        }
    }

    /**
     * Same query as hasKey, but it calls getPreferences without the null-context check.
     */
    public static boolean contains(final String key) {
        return getPreferences().contains(key);
    }

    public static void putBoolean(final String key, final boolean value) {
        if (MyApplication.getContext() != null){
            final SharedPreferences.Editor e = getPreferences().edit();
            e.putBoolean(key, value);
            e.commit();
        }
    }

    public static void putInt(final String key, final int value) {
        if (MyApplication.getContext() != null){
            final SharedPreferences.Editor e = getPreferences().edit();
            e.putInt(key, value);
            e.commit();
        }
    }

    /**
     * Removes all the given keys in one editor with one commit, so they disappear together. A null
     * array returns at once, and an empty one commits with no change.
     */
    public static void remove(String... key) {
        if (key == null) {
            return;
        }
        if (MyApplication.getContext() != null){
            final SharedPreferences.Editor e = getPreferences().edit();

            for(String s : key) {
                e.remove(s);
            }

            e.commit();
        }
    }

}
