/*
 * Stand-in for Alibaba cloud push (not served): there is no push server here, so the
 * CloudPushService it hands out keeps the registration, the device's tags and the bound
 * account in this process and answers each call at once through its callback. A message "sent" to
 * this device is handed over with pushMessage: once the device has registered, it goes to the
 * app's MessageReceiver as a broadcast (action MessageReceiver.ACTION_RECEIVE) within the app's
 * package.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushServiceFactory {

    private static CloudPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new LocalPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }

    /**
     * Delivers one message (title, content) to this device's app. Returns false, delivering
     * nothing, when the push service was never set up or the device has not registered.
     */
    public static synchronized boolean pushMessage(String title, String content) {
        if (service == null) {
            return false;
        }
        return ((LocalPushService) service).deliver(title, content);
    }

    /** The account the device is bound to, or null. */
    public static synchronized String getBoundAccount() {
        return service == null ? null : ((LocalPushService) service).account;
    }

    private static class LocalPushService implements CloudPushService {

        private Context context;
        private String deviceId;
        private int messageCount;
        private String account;
        private final Set<String> tags = new LinkedHashSet<>();

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            this.context = context.getApplicationContext();
            answer(callback, deviceId);
        }

        synchronized boolean deliver(String title, String content) {
            if (deviceId == null) {
                return false;
            }
            Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(MessageReceiver.EXTRA_MESSAGE_ID, deviceId + "-" + (++messageCount));
            intent.putExtra(MessageReceiver.EXTRA_TITLE, title);
            intent.putExtra(MessageReceiver.EXTRA_CONTENT, content);
            context.sendBroadcast(intent);
            return true;
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            if (account == null || account.length() == 0) {
                fail(callback, "account is empty");
                return;
            }
            this.account = account;
            answer(callback, account);
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            account = null;
            answer(callback, "");
        }

        @Override
        public synchronized void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (tags == null || tags.length == 0) {
                fail(callback, "tags are empty");
                return;
            }
            this.tags.addAll(Arrays.asList(tags));
            answer(callback, join());
        }

        @Override
        public synchronized void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (tags != null) {
                this.tags.removeAll(Arrays.asList(tags));
            }
            answer(callback, join());
        }

        @Override
        public synchronized void listTags(int target, CommonCallback callback) {
            answer(callback, join());
        }

        private String join() {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tag);
            }
            return sb.toString();
        }

        private static void answer(CommonCallback callback, String response) {
            if (callback != null) {
                callback.onSuccess(response);
            }
        }

        private static void fail(CommonCallback callback, String message) {
            if (callback != null) {
                callback.onFailed("-1", message);
            }
        }
    }
}
