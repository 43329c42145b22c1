/*
 * Stand-in for Alibaba cloud push (not served): the receiver an app subclasses and declares in its
 * manifest with the action ACTION_RECEIVE. The stand-in push service
 * (PushServiceFactory.pushMessage) sends a broadcast with that action to the app's own package;
 * this base reads the message from the extras (EXTRA_MESSAGE_ID, EXTRA_TITLE, EXTRA_CONTENT) and
 * hands it to onMessage.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_MESSAGE_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        CPushMessage message = new CPushMessage();
        message.setMessageId(intent.getStringExtra(EXTRA_MESSAGE_ID));
        message.setTitle(intent.getStringExtra(EXTRA_TITLE));
        message.setContent(intent.getStringExtra(EXTRA_CONTENT));
        onMessage(context, message);
    }

    protected abstract void onMessage(Context context, CPushMessage message);
}
