/*
 * Holds one eagerly created router that gates user actions on first launch. When the first-start
 * flag is set and the caller's local uid is zero or negative, it opens registration through
 * Navigator and refuses the action. The flag starts false, so both checks return true until
 * setIsFirstStart(true) is called.
 */
package com.quavovan.app.route;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseFragment;

import io.reactivex.functions.Consumer;

public class ActionRouter {

    private static final String LOG_TAG = "[ActionRouter] ";

    private static ActionRouter instance = new ActionRouter();

    @Nullable
    public static ActionRouter getInstance() {
        return instance;
    }

    private boolean isFirstStart = false;    // 是否首次启动，首次启动时未登录则跳转到注册

    private ActionRouter() {

    }

    public void setIsFirstStart(boolean isFirstStart) {
        this.isFirstStart = isFirstStart;
    }

    public boolean isAppFirstStart() {
        return isFirstStart;
    }

    /**
     * Returns false only when the flag is set and getLocalUid() <= 0. For example, uid 0 on first
     * start opens registration and returns false, while uid 5 returns true.
     */
    public boolean checkIfAllowAction(BaseActivity activity) {
        if (isFirstStart) {
            if (activity.getLocalUid() <= 0) {
                Navigator.getInstance().gotoRegister(activity);
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as the activity overload, except that registration is opened with the fragment's
     * context.
     */
    public boolean checkIfAllowAction(BaseFragment fragment) {
        if (isFirstStart) {
            if (fragment.getLocalUid() <= 0) {
                Navigator.getInstance().gotoRegister(fragment.getContext());
                return false;
            }
        }
        return true;
    }

    public void doAction(Context context, int actionType, Consumer<Void> callback) {

    }
}
