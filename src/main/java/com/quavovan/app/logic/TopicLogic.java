/*
 * Fetches global and per-user topic lists and saves a user's chosen topic ids. Each method wraps
 * the caller's callback in a LogicCallback that only relays onFinish and onError, so every
 * callback passed in must be non-null.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.douhua.TopicListEntity;

import java.util.List;

public class TopicLogic extends BaseLogic {
    public TopicLogic(Context context) {
        super(context);
    }

    /**
     * 获取全局话题
     */
    public void getGlobalTopics(boolean last, final LogicCallback<TopicListEntity> callback) {
        // The request always gets Integer.MAX_VALUE and null after the last flag, so callers
        // cannot change those two arguments.
        addSubscription(mRestClient.getGlobalTopics(last, Integer.MAX_VALUE, null), new LogicCallback<TopicListEntity>() {
            @Override
            public void onFinish(TopicListEntity data) {
                forwardGlobalTopics(data);
            }

            public void forwardGlobalTopics(TopicListEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }


    /**
     * 获取用户话题
     */
    public void getUserTopics(Long userId, final LogicCallback<TopicListEntity> callback) {
        // userId is a boxed Long and is handed to getUserTopics unchanged, null included.
        addSubscription(mRestClient.getUserTopics(userId), new LogicCallback<TopicListEntity>() {
            @Override
            public void onFinish(TopicListEntity data) {
                forwardUserTopics(data);
            }

            public void forwardUserTopics(TopicListEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Sends the topic id strings for userId to setUserTopics and relays the empty result or the
     * error to callback.
     */
    public void setUserLogics(Long userId, List<String> topicIds, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.setUserTopics(userId, topicIds), new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                forwardTopicSetResult(data);
            }

            public void forwardTopicSetResult(EmptyDataEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }
}
