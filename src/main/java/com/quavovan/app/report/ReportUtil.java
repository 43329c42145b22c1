/*
 * Starts the analytics and crash-reporting libraries, then forwards events, page views,
 * registrations and caught exceptions to them. init sets up MobclickAgent through UMengUtils,
 * TalkingData and Bugly, and the report methods call into them. Each reportEvent overload sends
 * the event to both MobclickAgent and TCAgent. When NewerReportHelper asks for it, the overload
 * also sends a second copy under a name that helper derives. The page methods instead choose one
 * name, the original or the derived one, and report only that. The class keeps no state besides
 * its two constants.
 */
package com.quavovan.app.report;

import android.content.Context;

import com.quavovan.app.log.Logger;
import com.quavovan.app.util.UMengUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that send each event through both MobclickAgent and TCAgent, and caught exceptions to Bugly.
 */
public class ReportUtil {

    /**
     * Evaluates to "[ReportUtil] " and is put in front of Logger output.
     */
    private static final String LOG_TAG = "[" + ReportUtil.class.getSimpleName() + "] ";
    /**
     * Passed to Bugly.init as its debug flag.
     */
    private static final boolean IsDebug = false;

    public static void init(Context context, String channel) {
        // Every library gets the application context rather than the caller's context, which may
        // be an Activity.
        Context appContext = context.getApplicationContext();
        initUmengAnalytics(appContext, channel);
        initCrashEye(appContext, channel);
        initTalkingData(appContext, channel);
        initBuglyCrashSetting(appContext, channel);
    }

    private static void initUmengAnalytics(Context context, String channel) {
        UMengUtils.init(context, channel);
    }

    private static void initCrashEye(Context context, String channel) {
    }

    private static void initTalkingData(Context context, String channel) {
        // setReportUncaughtExceptions(true) lets TalkingData also collect uncaught crashes,
        // alongside Bugly.
        TCAgent.LOG_ON = true;
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", channel);
        TCAgent.setReportUncaughtExceptions(true);
    }

    private static void initBuglyCrashSetting(Context context, String channel) {
        // 启动时自动初始化升级模块
        Beta.autoInit = true;
        // 设置false，不会自动检查，可以调用`Beta.checkUpgrade(isManual, silence)`手动检查
        Beta.autoCheckUpgrade = true;
        // 升级检查周期，单位为毫秒
        Beta.upgradeCheckPeriod = 60 * 1000;
        // 设置启动后，延迟1s初始化
        Beta.initDelay = 1 * 1000;

        // setAppReportDelay takes milliseconds, so 5000 is five seconds. The upgrade check period
        // above is 60 * 1000 = 60000 ms, or one minute.
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(channel);
        strategy.setAppVersion("2.2.0.11");
        strategy.setAppReportDelay(5000);

        Bugly.init(context, "YOUR_BUGLY_APP_ID", IsDebug, strategy);
    }

    /**
     * The uid is sent as its decimal string, so 42 becomes "42". Only the type is logged, not the
     * uid or the name.
     */
    public static void reportRegister(String type, long uid, String name) {
        Logger.d3(LOG_TAG, "[reportRegister] loginType=" + type);
        String uidStr = String.valueOf(uid);
        TCAgent.onRegister(uidStr, getTDAccountType(type), name);
    }

    /**
     * The comparison is case sensitive, with the literal first, so a null type does not throw. qq
     * maps to QQ and wechat to WEIXIN. Any other value, such as WeChat or null, maps to
     * REGISTERED.
     */
    private static TDAccount.AccountType getTDAccountType(String type) {
        if ("qq".equals(type)) {
            return TDAccount.AccountType.QQ;
        } else if ("wechat".equals(type)) {
            return TDAccount.AccountType.WEIXIN;
        } else {
            return TDAccount.AccountType.REGISTERED;
        }
    }

    /**
     * Report event with event parameters and value.
     */
    public static void reportEventValue(Context context, String event, Map<String, String> map, int value) {
        // Sent through MobclickAgent only: TCAgent and the NewerReportHelper copy are skipped here.
        MobclickAgent.onEventValue(context, event, map, value);
    }

    /**
     * Report event with event parameters.
     */
    public static void reportEvent(Context context, String event, HashMap map) {
        // The original event goes to both libraries before the derived copy is considered.
        MobclickAgent.onEvent(context, event, map);
        // TCAgent's four-argument onEvent takes an id and a label, and the event name is passed as
        // both.
        TCAgent.onEvent(context, event, event, map);

        // The derived copy is added next to the original, not sent in its place, so one call can
        // produce up to four sends.
        if (NewerReportHelper.getInstance().isNeedReportEvent()) {
            String newEvent = NewerReportHelper.getInstance().getNewEvent(event);
            MobclickAgent.onEvent(context, newEvent, map);
            TCAgent.onEvent(context, newEvent, newEvent, map);
        }
    }

    /**
     * Report event.
     */
    public static void reportEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
        TCAgent.onEvent(context, event);
        // This no-parameter overload follows the same original-then-copy order as the map
        // overload.
        if (NewerReportHelper.getInstance().isNeedReportEvent()) {
            String newEvent = NewerReportHelper.getInstance().getNewEvent(event);
            MobclickAgent.onEvent(context, newEvent);
            TCAgent.onEvent(context, newEvent);
        }
    }

    /**
     * Report event with one parameter.
     */
    public static void reportEvent(Context context, String event, String paramKey, String paramValue) {
        // Builds a one-entry map and goes through the map overload, so the derived copy rule also
        // applies here.
        HashMap map = new HashMap();
        map.put(paramKey, paramValue);
        reportEvent(context, event, map);
    }

    public static void onPageStart(Context context, String name) {
        // Unlike the event methods, exactly one name is reported: the derived name when the helper
        // says so, otherwise the given one.
        if (NewerReportHelper.getInstance().isNeedReportPage(name)) {
            String newViewName = NewerReportHelper.getInstance().getNewViewName(name);
            MobclickAgent.onPageStart(newViewName);
            TCAgent.onPageStart(context, newViewName);
        } else {
            MobclickAgent.onPageStart(name);
            TCAgent.onPageStart(context, name);
        }
    }

    public static void onPageEnd(Context context, String name) {
        // Uses the same check and mapping as onPageStart, so the end matches its start only if the
        // helper gives the same answer for this name both times.
        if (NewerReportHelper.getInstance().isNeedReportPage(name)) {
            String newViewName = NewerReportHelper.getInstance().getNewViewName(name);
            MobclickAgent.onPageEnd(newViewName);
            TCAgent.onPageEnd(context, newViewName);
        } else {
            MobclickAgent.onPageEnd(name);
            TCAgent.onPageEnd(context, name);
        }
    }

    public static void onPause(Context context, String name) {
        // Ends the MobclickAgent session before the page. onResume below does the reverse order:
        // session first, then page start.
        MobclickAgent.onPause(context);
        onPageEnd(context, name);
    }

    public static void onResume(Context context, String name) {
        MobclickAgent.onResume(context);
        onPageStart(context, name);
    }

    public static void reportEventAndSrc(Context context, String event, String src) {
        HashMap map = new HashMap();
        // The key source equals ReportEventConstant.EVENT_PARAM_NAME_SOURCE.
        map.put("source", src);
        reportEvent(context, event, map);
    }

    public static void reportThrowable(Throwable throwable) {
        //上报到bugly后台
        CrashReport.postCatchedException(throwable);
    }

    public static void reportThrowable(Context context, Throwable e) {
        //上报到bugly后台
        CrashReport.postCatchedException(e);
        // This overload also reports the error to MobclickAgent, while the one-argument overload
        // reports to Bugly only.
        MobclickAgent.reportError(context, e); //上报到Umeng后台
    }
}
