/*
 * Assembles the common fields of one analytics report as a String map keyed by NetReportConstants.
 * eid, seid and the live-day count belong to each instance. Channel, device id and client version
 * are static: the first toMap call fills them from the Context, and every later instance reuses
 * them. Each toMap call first updates the active-day count stored in preferences, then sends that
 * count with the other fields.
 */
package com.quavovan.app.report;

import android.content.Context;
import android.provider.Settings;

import com.quavovan.app.data.utils.VersionUtils;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.util.ChannelUtil;
import com.quavovan.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.quavovan.app.data.report.NetReportConstants.KEY_APP_TYPE;
import static com.quavovan.app.data.report.NetReportConstants.KEY_CLIENT_TYPE;
import static com.quavovan.app.data.report.NetReportConstants.KEY_CLIENT_VERSION;
import static com.quavovan.app.data.report.NetReportConstants.KEY_EVENT_ID;
import static com.quavovan.app.data.report.NetReportConstants.KEY_LIVE_DAY;
import static com.quavovan.app.data.report.NetReportConstants.KEY_MARKET_CHANNEL;
import static com.quavovan.app.data.report.NetReportConstants.KEY_SERVICE_VERSION;
import static com.quavovan.app.data.report.NetReportConstants.KEY_SUB_EVENT_ID;
import static com.quavovan.app.data.report.NetReportConstants.KEY_UDID;

public class ReportPostParams {

    public String clientType = "2";
    public static String serviceVersion = "1.0";
    public static String appType = "douhua";
    /**
     * These static fields are shared by all instances and stay null until the first toMap call
     * fills them. Once set, they are never refreshed.
     */
    public static String channel;
    public static String udid;
    public String eid;
    public String seid;
    public static String clientVersion;
    public String liveDay;

    public Map<String,String> toMap(Context context){
        // Must run first so that liveDay holds the current count before it is put into the map.
        checkLiveDay();
        Map<String,String> map = new HashMap<>();
        if (channel == null){
            channel = ChannelUtil.getChannel(context);
        }

        if (udid == null){
            udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (clientVersion == null){
            clientVersion = VersionUtils.getAppPackageInfo(context).versionName;
        }


        map.put(KEY_CLIENT_TYPE, clientType);
        map.put(KEY_SERVICE_VERSION, serviceVersion);
        map.put(KEY_APP_TYPE, appType);
        map.put(KEY_MARKET_CHANNEL, channel);
        map.put(KEY_EVENT_ID, eid);
        map.put(KEY_UDID,udid);
        map.put(KEY_CLIENT_VERSION, clientVersion);
        map.put(KEY_LIVE_DAY, liveDay);
        // The sub-event id is optional: if it is null or empty, the key is left out. Other null
        // fields, such as eid, are still put into the map with a null value.
        if (seid != null && !"".equals(seid)){
            map.put(KEY_SUB_EVENT_ID,seid);
        }
        return map;
    }


    /**
     * Counts the distinct days on which a report was built and stores the result in this.liveDay
     * as a string.
     */
    private void checkLiveDay(){
        Integer liveDay = PreferenceUtils.getInt("live_day", 0);
        String today = DateUtil.DATE_DF.format(new Date());
        String date = PreferenceUtils.getString("last_live_date", null);
        // Example: if the stored count is 3 and last_live_date is yesterday, the count becomes 4
        // and today is saved. A second call on the same day matches the date and keeps 4. On first
        // use the count of 0 becomes 1.
        if (liveDay == 0 || date == null || !date.equals(today)){
            liveDay ++;
            PreferenceUtils.put("live_day",liveDay.intValue());
            PreferenceUtils.put("last_live_date",today);
        }
        this.liveDay = liveDay+"";
    }

}
