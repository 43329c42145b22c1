/*
 * Stand-in for Tencent Bugly (not served): the app's channel, version and report delay that
 * Bugly.init is given.
 */
package com.tencent.bugly;

public class BuglyStrategy {

    String appChannel;
    String appVersion;
    long appReportDelay;

    public BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public BuglyStrategy setAppReportDelay(long appReportDelay) {
        this.appReportDelay = appReportDelay;
        return this;
    }
}
