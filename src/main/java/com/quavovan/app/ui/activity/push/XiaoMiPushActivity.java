/*
 * Receives taps on MiPush system notifications opened through the Alibaba push SDK base class and
 * routes the user onward. The title, summary and extras are only logged. If a local uid is set and
 * non-zero the user goes to the home screen; otherwise the user goes to the login page.
 */
package com.quavovan.app.ui.activity.push;

import android.os.Bundle;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;

import java.util.Map;

public class XiaoMiPushActivity extends MiPushSystemNotificationActivity {
    private static final String LOG_TAG = "[XiaoMiPushActivity] ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d2(LOG_TAG, " -------------- onCreate() -----------------");
    }


    @Override
    protected void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extras) {
        Logger.d2(LOG_TAG, "OnMiPushSysNoticeOpened, title: " + title + ", content: " + summary + ", extMap: " + extras);

        // The uid comes back boxed, so both null and 0 mean nobody is logged in.
        Long uid = LogicFactory.getUserLogic(XiaoMiPushActivity.this).getLocalUid();

        //--- 如果当前已经登录，直接跳转到主页
        if (uid!=null && uid.longValue()!=0) {
            Navigator.getInstance().gotoHome(this, false);
        } else  {
            //--- 否则直接跳转到登录页面
            Navigator.getInstance().gotoLogin(this);
        }
    }
}
