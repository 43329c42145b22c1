package com.quavovan.app.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.quavovan.app.log.Logger;
import com.quavovan.app.message.CloudMessageHandler;

/**
 * Receives the cloud push messages: the title is the message type and the content its JSON body,
 * both handed to CloudMessageHandler.
 */
public class PushMessageReceiver extends MessageReceiver {

    private static final String LOG_TAG = "[PushMessageReceiver] ";

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        Logger.d2(LOG_TAG, "[onMessage] title=" + message.getTitle() + ", content=" + message.getContent());
        CloudMessageHandler.getInstance().handleMessage(message.getTitle(), message.getContent());
    }
}
