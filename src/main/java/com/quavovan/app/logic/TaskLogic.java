/*
 * Wraps the task and sign-in requests. Three methods pass the caller's callback straight to
 * addSubscription, while signIn puts a wrapper in between that records the sign-in and broadcasts
 * it.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.event.SignInSuccessEvent;

import de.greenrobot.event.EventBus;

public class TaskLogic extends BaseLogic {

    public TaskLogic(Context context) {
        super(context);
    }

    /**
     * 查询任务列表
     */
    public void myTasks(LogicCallback<MyTaskListResultEntity> callback) {
        addSubscription(mRestClient.myTasks(), callback);
    }

    /**
     * 签到，成功后记录已签到并发出签到成功事件
     */
    public void signIn(final LogicCallback<SignInEntity> callback) {
        addSubscription(mRestClient.signIn(), new LogicCallback<SignInEntity>() {
            @Override
            public void onFinish(SignInEntity data) {
                handleSignInResult(data);
            }

            // On success the UserCacheManager flag is set and SignInSuccessEvent is posted before
            // the callback runs. Both happen even when callback is null, so the cache and event
            // listeners are updated no matter who called.
            public void handleSignInResult(SignInEntity data) {
                UserCacheManager.getInstance().setHasDoneSignIn(true);
                EventBus.getDefault().post(new SignInSuccessEvent(data));
                if (callback != null) {
                    callback.onFinish(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed sign-in leaves the cached flag unchanged and posts no event.
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * 获取签到信息
     */
    public void signInInfo(LogicCallback<SignInInfoResultEntity> callback) {
        addSubscription(mRestClient.signInInfo(), callback);
    }

    /**
     * 领取任务奖励
     */
    public void getTaskReward(long taskId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.getTaskReward(taskId), callback);
    }
}
