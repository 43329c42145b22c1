/*
 * Publishes a call-invite message. publishCallInvite builds the request Observable from the
 * inherited mRestClient and registers it through BaseLogic.addSubscription. The callback it passes
 * forwards the result or the error code and message to the caller's callback unchanged.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.PublishCallInviteResultEntity;

import java.util.List;

import io.reactivex.Observable;

/**
 * 发布 约会留言
 */
public class PublishCallInviteLogic extends BaseLogic {
    public PublishCallInviteLogic(Context context) {
        super(context);
    }

    /**
     * Only delegates to BaseLogic, so subscribing and cleanup behave exactly as in the base class.
     */
    @Override
    protected <T> void addSubscription(Observable<T> observable, LogicCallback<T> callback) {
        super.addSubscription(observable, callback);
    }

    /**
     * callback must not be null, because both forwarding methods call it without a check.
     */
    public void publishCallInvite(String topicId,Long commentAuditId,List<String> image,boolean isAnonymous,String mobileOs,Long reviewId,
                                    final LogicCallback<PublishCallInviteResultEntity> callback){
        addSubscription(mRestClient.publishCallInvite(topicId,commentAuditId,image,isAnonymous,mobileOs,reviewId),
                new LogicCallback<PublishCallInviteResultEntity>() {
                    @Override
                    public void onFinish(PublishCallInviteResultEntity entity) {
                        callback.onFinish(entity);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
