/*
 * Runs a periodic timer that asks AppLogic to report the account's last active time, but only
 * while the user is logged in and the app is in the foreground. start() derives the first delay
 * from a check time kept in preferences, so the one-minute cadence continues across restarts.
 * stop() cancels the timer. The status flag turns a repeated start() into a no-op until stop() is
 * called.
 */
package com.quavovan.app.lifecycle;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.AppLogic;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.util.AndroidUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用保持激活状态检测，帮助后台服务
 * 更新用户的最后活跃时间
 */
public class AppKeepAliveChecker {

    private static final String LOG_TAG = "[AppKeepAliveChecker] ";

    private static final int STATUS_STOP = 0;
    private static final int STATUS_RUNNING = 1;

    private int status = STATUS_STOP;
    private static final long DELAY_DEFAULT = 10 * 1000;
    private long delay = DELAY_DEFAULT;
    /**
     * Fixed 60 s period between checks; start() also uses it as the window for shortening the
     * first delay.
     */
    private long interval = 60 * 1000;
    private Timer timer;
    private long lastCheckTime = 0;

    private Context mContext;
    private AppLogic mAppLogic;
    private UserLogic mUserLogic;

    public AppKeepAliveChecker(){

        mContext = MyApplication.getContext();
        mAppLogic = LogicFactory.getAppLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    public void start(){

        if (status == STATUS_RUNNING)
            return;

        // Drops any timer left from an earlier run before a new one is scheduled, so this instance
        // never drives two timers at once.
        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }

        lastCheckTime = PrefUtil.getLong("account_refresh_active_check_time", 0);

        //距上次检测不足一个检测周期时，以周期剩余时间作为首次延迟
        if(lastCheckTime > 0){
            long diff = System.currentTimeMillis() - lastCheckTime;
            // Example: last check 45 s ago gives diff 45 000 and a first delay of 15 s. A clock
            // set backwards gives a negative diff and falls back to 10 s. With no stored time,
            // delay keeps its value from an earlier start().
            if(diff > 0 && diff < interval) {
                delay = interval - diff;
            }else {
                delay = DELAY_DEFAULT;
            }
        }

        Logger.d3(LOG_TAG, " delay for next check : " + (delay / 1000) + " seconds");

        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Runs on the Timer's own background thread. A logged-out tick returns before the
                // check time is saved, so the next start() still sees the older timestamp.
                if(!mUserLogic.isLogined()){
                    Logger.d3(LOG_TAG, " ignore this check due to not logined!");
                    return;
                }
                if (!AndroidUtil.isAppForeground(mContext)){
                    Logger.d3(LOG_TAG, " ignore this check due to app is background!");
                }else {
                    Logger.d3(LOG_TAG, " start to refresh account active status ...");
                    mAppLogic.accountRefreshLastActiveTime(null);
                }
                // Saved even when the app was in the background, so a later start() counts the
                // cycle from this tick.
                PrefUtil.setLong("account_refresh_active_check_time",
                        System.currentTimeMillis());
            }
        }, delay, interval);

        status = STATUS_RUNNING;
    }

    public void stop(){

        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }

        // Resetting the status lets a later start() build a fresh timer and recompute its first
        // delay.
        status = STATUS_STOP;
    }

}
