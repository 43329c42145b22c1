/*
 * Holds static helpers shared by presenters. One turns an invalid-token API error into an EventBus
 * broadcast and an app restart; the other reads the logged-in user's uid through AuthManager.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.TokenInvalidEvent;
import com.quavovan.app.log.Logger;

import de.greenrobot.event.EventBus;

public class CommonPresenter {
    private static final String LOG_TAG = "[CommonPresenter] ";

    // Statuses -1003 and -1004 mean the access token is invalid: the app is restarted to log in again.
    public static boolean checkAndHandleApiException(Context context, HttpApiException e) {
        // A null exception or any other status returns false, so the caller shows its own error,
        // as AccountSettingPresenter does with a toast.
        if (e != null &&
                (e.getApiStatus() == -1003
                || e.getApiStatus() == -1004)) {

            Logger.d2(LOG_TAG, " need to relogin app because token is invalid!");
            // The event is posted on the default EventBus before restartApp runs.
            EventBus.getDefault().post(new TokenInvalidEvent());
            MyApplication.restartApp(context);

            return true;
        }

        return false;
    }

    /**
     * Uses the application context, so it needs no caller context.
     */
    public static long getLocalUid() {
        return AuthManager.getLoginedUserUid(MyApplication.getContext());
    }
}
