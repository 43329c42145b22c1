package com.quavovan.app.controller;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.net.auth.AuthManager;

/**
 * Owns the logged-in account's credentials (token and uid in AuthManager).
 */
public class UserManager {

    private static UserManager INSTANCE;

    public static synchronized UserManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserManager();
        }
        return INSTANCE;
    }

    /**
     * Drops the stored token and uid, so requests no longer carry them and the app counts as
     * logged out.
     */
    public void clearAccount() {
        AuthManager.getInstance(MyApplication.getContext()).clearAuthInfo();
    }
}
