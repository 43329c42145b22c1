/*
 * Collects the string keys for stored settings, one constant per setting, plus PERFERENCE, which
 * is a file name and not a key. Each string must stay distinct, because two settings that share a
 * string would overwrite each other in the same store.
 */
package com.quavovan.app.preference;

final public class PreferenceKeys {
    public static final String HAS_AUDIT_POST = "has_audit_post";

    public static final String LAST_LIVE_DATE = "last_live_date";
    public static final String LIVE_DAY = "live_day";

    //newer
    public static final String NEWER_REWARD_TIPS = "newer_reward_tips";

    public static final String FLAG_HAS_SET_PERMISSIONS = "has_set_permissions";

    public static final String HAS_SHOW_COMMUNITY = "has_show_community";

    public static final String HAS_SHOW_AUDIT_POINT = "has_show_audit_point";

    public static final String SHOW_TASK_FULI_DATE = "show_task_fuli_date";

    public static final String SHOW_SIGN_IN_LATEAST_DATE = "show_sign_in_latest_date";
    public static final String SHOW_HOME_DO_TASK_DATE = "show_home_do_task_date";

    public static final String LOCATION_PROVINCE = "location_province";
    public static final String LOCATION_CITY = "location_city";
    public static final String LOCATION_DISTRICT = "location_district";

    public static final String ACCOUNT_REFRESH_ACTIVE_CHECK_TIME = "account_refresh_active_check_time";

    /**
     * Names the private preferences file opened by the PreferenceUtils constructor and cleared by
     * reset. The static helpers write to the default file instead.
     */
    public static final String PERFERENCE = "perference.db";

    public static final String APP_START_COUNTER = "app_start_counter";

    public static final String APP_INSTALL_TIME = "app_install_time";

    public static final String RANDOM_MESSAGE_CHAT_TIPS = "random_message_chat_tips";
}
