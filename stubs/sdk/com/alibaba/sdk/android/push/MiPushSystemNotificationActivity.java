/*
 * Stand-in for Alibaba push's Xiaomi notification activity (not served): the activity a tapped
 * system notification opens. It reads the notification from its intent extras ("title",
 * "summary"; every other string extra goes into the extras map), hands it to
 * onMiPushSysNoticeOpened and closes. A test simulates an opened push by starting the
 * subclass with such extras.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class MiPushSystemNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        String title = null;
        String summary = null;
        Map<String, String> extras = new HashMap<>();
        if (bundle != null) {
            title = bundle.getString("title");
            summary = bundle.getString("summary");
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!"title".equals(key) && !"summary".equals(key) && value instanceof String) {
                    extras.put(key, (String) value);
                }
            }
        }
        onMiPushSysNoticeOpened(title, summary, extras);
        finish();
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
