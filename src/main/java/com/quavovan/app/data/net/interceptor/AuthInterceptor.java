/*
 * Adds the login identity to each request's parameters through ParameterInterceptor: token and uid
 * when getAuthInfo returns a login, otherwise uid "0" and no token key.
 */
package com.quavovan.app.data.net.interceptor;

import android.content.Context;

import com.quavovan.app.data.net.auth.AuthManager;

import java.util.Map;

public class AuthInterceptor extends ParameterInterceptor {
    private Context mContext;

    public AuthInterceptor(Context context) {
    	super();
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onPrepareParameters(Map<String, String> params) {
        // Read on every request, so a login or logout takes effect on the next call.
        AuthManager.AuthInfo authInfo = AuthManager.getInstance(mContext).getAuthInfo();
        if (authInfo != null) {
            params.put("token", authInfo.token);
            params.put("uid", String.valueOf(authInfo.uid));
        } else {
            params.put("uid", String.valueOf(0));
        }
    }
}
