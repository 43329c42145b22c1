/*
 * Persists the signed-in user's id and token in a private preferences file and answers login
 * checks from it. The single instance holds the application context and the preferences. The
 * static getters open the same file from whatever context they are given, so both paths see the
 * same stored values. getAuthInfo combines token and uid into one object, and isLogined and
 * AuthInterceptor rely on it.
 */
package com.quavovan.app.data.net.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovan.app.common.util.StringUtils;

public final class AuthManager {
    private static final String PREF_KEY = "auth_info";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_EXPIRE = "token_expire";
    /**
     * Created on the first getInstance call and kept for the process; later calls ignore their
     * context argument.
     */
    private static AuthManager instance;
    private Context mContext;
    private SharedPreferences mPreferences;

    public static class AuthInfo {
        public final String token;
        public final long uid;

        public AuthInfo(String token, long uid) {
            this.token = token;
            this.uid = uid;
        }
    }

    private AuthManager(Context context) {
        super();
        mContext = context.getApplicationContext();
        mPreferences = getPreferences(mContext);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
    }

    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    public void saveAuthInfo(String token, Long uid) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // A null uid throws NullPointerException when unboxed here, before any value is written.
        editor.putLong(KEY_UID, uid);
        editor.putString(KEY_TOKEN, token);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void clearAuthInfo() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(KEY_UID);
        editor.remove(KEY_TOKEN);
        // All three keys are removed in one commit.
        editor.remove(KEY_TOKEN_EXPIRE);
        editor.commit();
    }

    public static long getLoginedUserUid(Context context) {
        // A missing uid reads as 0, which getAuthInfo treats as not logged in.
        return getPreferences(context).getLong(KEY_UID, 0);
    }

    public static String getToken(Context context) {
        return getPreferences(context).getString(KEY_TOKEN, null);
    }

    public static boolean isLogined(Context context) {
        return getInstance(context).getAuthInfo() != null;
    }

    // -1003 and -1004 are the server codes for an unusable token
    public void clearAuthIfBadToken(int retCode) {
        // For any other code, including success, the stored login stays untouched.
        if (retCode == -1003 || retCode == -1004) {
            AuthManager.getInstance(mContext).clearAuthInfo();
        }
    }

    public AuthInfo getAuthInfo() {
        String token = AuthManager.getToken(mContext);
        long uid = AuthManager.getLoginedUserUid(mContext);
        // Both parts must be present: a token with uid 0, or uid 42 with an empty token, yields
        // null.
        if (StringUtils.isNotEmpty(token) && uid > 0) {
            return new AuthInfo(token, uid);
        }
        return null;
    }
}
