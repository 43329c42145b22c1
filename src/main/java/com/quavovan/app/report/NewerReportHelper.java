/*
 * Decides whether the current user counts as new. If so, callers can rename events with a "new_"
 * prefix and map a fixed set of page names to alternative view names. decideNeedReport must run
 * first; until then needReport stays false and nothing is reported. The single instance is created
 * lazily under a class lock.
 */
package com.quavovan.app.report;

import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.log.Logger;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class NewerReportHelper {
    private static NewerReportHelper instance = null;

    private static final String LOG_TAG = "[NewerReportHelper] ";
    private static final String PREFIX_EVENT = "new_";
    private boolean needReport = false;

    /**
     * Keys are the page names callers pass in. Only pages in this map are reported, under the
     * mapped name.
     */
    private Map<String, String> pageNameMap = new HashMap<>();

    public static NewerReportHelper getInstance() {
        if (null == instance) {
            synchronized (NewerReportHelper.class) {
                if (null == instance) {
                    instance = new NewerReportHelper();
                }
            }
        }
        return instance;
    }

    private NewerReportHelper() {
        pageNameMap.put("RecommendFragment", "NewHomeActivity");
        pageNameMap.put("ChannelFragment", "NewChannelActivity");
        pageNameMap.put("ChatFragment", "NewMessageActivity");
        pageNameMap.put("MyProfileFragment", "NewMeActivity");
        pageNameMap.put("TaskListActivity", "NewTaskListActivity");
        pageNameMap.put("VoiceDetailActivity", "NewAudioDetailActivity");
        pageNameMap.put("ChannelDetailActivity", "NewChannelDetailActivity");
        pageNameMap.put("PostAudioActivity", "NewPostAudioActivity");
        pageNameMap.put("ApprenticeListActivity", "NewMasterActivity");
    }

    // 判断是否是新手用户
    public void decideNeedReport(long installLimit) {
        int used = TimeUtils.calStartDays(installLimit);
        boolean isShown = PreferenceUtils.hasKey("newer_reward_tips");
        // A user is new when calStartDays returns at most 1 and the "newer_reward_tips" preference
        // key has never been written.
        needReport = used <= 1 && !isShown;
        Logger.d2(LOG_TAG, "needReport=" + needReport);
    }

    // 是否需要上报新手用户事件
    public boolean isNeedReportEvent() {
        return needReport;
    }

    // 事件名称加前缀 new_
    public String getNewEvent(String event) {
        // The event goes through ensureNotEmpty first; for example, "play" becomes "new_play".
        return PREFIX_EVENT + StringUtils.ensureNotEmpty(event);
    }

    public boolean isNeedReportPage(String page) {
        // True only for a new user on a mapped page. For example, "ChatFragment" then reports as
        // "NewMessageActivity".
        return this.needReport && pageNameMap.containsKey(page);
    }

    public String getNewViewName(String key) {
        // Returns null for any page not in the map, so callers check isNeedReportPage first.
        return pageNameMap.get(key);
    }
}
