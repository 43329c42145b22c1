/*
 * Registers the device with the cloud push service and two vendor auxiliary channels as soon as an
 * instance is built. It then keeps the device's date-based tags in step and binds or unbinds a
 * user account. The constructor runs initPush, which must set mPushService before bindTag,
 * bindTagsReal, bind or unBind use it. bindTag lists the device's current tags, unbinds any not in
 * the wanted set and binds only the wanted ones still missing. If listing fails, it binds the
 * whole set. Account and tag names both get a debug-specific prefix when the API logic reports
 * debug mode.
 */
package com.quavovan.app.push;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PushManager {

    private static final String LOG_TAG = "[PushManager] ";

    /**
     * Holds the application context rather than the caller's, so a short-lived context such as an
     * activity is not kept alive by this object.
     */
    private Context mContext;
    private CloudPushService mPushService;
    private static PushManager INSTANCE;

    private String devPrefix = "dev_mahua_";
    private String prodPrefix = "prod_mahua_";
    private DateFormat tagFormatter1 = new SimpleDateFormat("yyyy");
    private DateFormat tagFormatter2 = new SimpleDateFormat("yyyy_MM");
    private DateFormat tagFormatter3 = new SimpleDateFormat("yyyy_ww");
    private DateFormat tagFormatter4 = new SimpleDateFormat("yyyy_MM_dd");

    /**
     * Shared by registration, account bind and account unbind; it only logs the outcome and
     * changes no state.
     */
    private CommonCallback mPushCallback = new CommonCallback() {
        @Override
        public void onSuccess(String s) {
            Logger.d2(LOG_TAG, " AliCloud callback success response is " + s);
        }

        @Override
        public void onFailed(String s, String s1) {
            Logger.d2(LOG_TAG, " AliCloud callback Failed , error code is " + s + ", error message is " + s1);
        }
    };

    /**
     * Builds a fresh instance on every call, so each call also repeats registration and tag
     * syncing.
     */
    public static PushManager getInstance(Context context) {
        return new PushManager(context);
    }

    public PushManager(Context context) {
        this.mContext = context.getApplicationContext();
        initPush();
    }

    private void initPush() {
        PushServiceFactory.init(this.mContext);
        mPushService = PushServiceFactory.getCloudPushService();
        // 注册消息推送
        Logger.d(LOG_TAG, "start register AliClound push");
        mPushService.register(this.mContext, mPushCallback);
        Logger.d2(LOG_TAG, "[initPush] to register MiPushRegister!");
        MiPushRegister.register(mContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");//初始化小米辅助推送
        Logger.d2(LOG_TAG, "[initPush] to register HuaWeiRegister!");
        HuaWeiRegister.register(mContext);

        // Tag syncing runs right after registration. Calling bindTag again later repeats the same
        // comparison against the current date.
        bindTag();
    }

    public void bindTag() {
        final boolean isDebug = LogicFactory.getApiLogic(mContext).isApiDebug();
        // The wanted tags are computed once, outside the callback, so the listed tags are compared
        // against the set for the moment bindTag was called.
        final String[] tags = getTags(isDebug);
        mPushService.listTags(CloudPushService.DEVICE_TARGET, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d2(LOG_TAG, "[initPush] list tags=" + s);

                List<String> bindedTags = new ArrayList<>();
                List<String> toBindTags = new ArrayList<>();
                toBindTags.addAll(Arrays.asList(tags));
                if (StringUtils.isNotEmpty(s)) {
                    // The service reports current tags as one comma-separated string. For example,
                    // "a,b" with wanted tags [a, c] puts a in bindedTags and b in toUnBinds.
                    String[] curTags = s.split(",");
                    List<String> toUnBinds = new ArrayList<>();
                    for (String tag : curTags) {
                        if (toBindTags.contains(tag)) {
                            bindedTags.add(tag);
                        } else {
                            toUnBinds.add(tag);
                        }
                    }

                    if (toUnBinds.size() > 0) {
                        Logger.d2(LOG_TAG, "[initPush] unbind tags=" + toUnBinds.toString());
                        mPushService.unbindTag(CloudPushService.DEVICE_TARGET,
                                toUnBinds.toArray(new String[toUnBinds.size()]), null, null);
                    }
                }

                // Continuing the example, removing a leaves only c to bind. If every wanted tag is
                // already bound, no bind request is sent.
                toBindTags.removeAll(bindedTags);
                if (toBindTags.size() > 0) {
                    bindTagsReal(toBindTags.toArray(new String[toBindTags.size()]));
                } else {
                    Logger.d2(LOG_TAG, "[initPush] no tags to bind.");
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger.d2(LOG_TAG, "[initPush] list tag failed!");

                // With no tag list there is nothing to compare, so the full set is bound and any
                // stale tags stay in place.
                bindTagsReal(tags);
            }
        });
    }

    private void bindTagsReal(final String[] tags) {
        // A null or empty array sends no request.
        if (tags != null && tags.length > 0) {
            mPushService.bindTag(CloudPushService.DEVICE_TARGET,
                    tags, null, new CommonCallback() {
                        @Override
                        public void onSuccess(String s) {
                            Logger.d2(LOG_TAG, "[initPush] bind tags success! tags=" + StringUtils.join(tags, ","));
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            Logger.d2(LOG_TAG, "[initPush] bind tags failed!");
                        }
                    });
        }
    }

    /**
     * Returns four tags: the prefix followed by the year, the year and month, the year and week of
     * year, and the full date.
     */
    private String[] getTags(boolean isDebug) {
        String prefix = isDebug ? devPrefix : prodPrefix;
        Date date = new Date();
        return new String[]{
                prefix + tagFormatter1.format(date),
                prefix + tagFormatter2.format(date),
                prefix + tagFormatter3.format(date),
                prefix + tagFormatter4.format(date)
        };
    }

    public void bind(Long uid) {
        // Only a non-null, non-zero uid is bound. In debug mode, uid 42 becomes account "dev_42".
        if (uid != null && 0L != uid) {
            String aliAccount = uid.toString();
            if (LogicFactory.getApiLogic(mContext).isApiDebug())
                aliAccount = "dev_" + aliAccount;

            Logger.d2(LOG_TAG, "start bind push account is " + aliAccount);
            mPushService.bindAccount(aliAccount, mPushCallback);
        } else {
            Logger.d2(LOG_TAG, "unable to bind push account because uid is null or 0L!");
        }
    }

    public void unBind() {
        Logger.d(LOG_TAG, "start unbind push");
        // Unbinds the account and unregisters the Mi auxiliary channel; the Huawei registration is
        // left as it is.
        mPushService.unbindAccount(mPushCallback);
        MiPushRegister.unregister(mContext);    // 注销小米辅助推送
    }
}
