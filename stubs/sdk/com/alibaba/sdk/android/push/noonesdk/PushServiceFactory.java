/*
 * Stand-in for Alibaba cloud push (not served): there is no push server here, so the
 * CloudPushService it hands out keeps the registration, the device's tags and the bound
 * account in this process and answers each call at once through its callback.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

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

    private static class LocalPushService implements CloudPushService {

        private String deviceId;
        private String account;
        private final Set<String> tags = new LinkedHashSet<>();

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            answer(callback, deviceId);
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
