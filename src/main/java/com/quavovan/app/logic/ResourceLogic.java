/*
 * Requests the resource list of one post by id and passes the caller's callback straight to
 * addSubscription.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.resource.ResourceListResultEntity;

public class ResourceLogic extends BaseLogic {

    public ResourceLogic(Context context) {
        super(context);
    }

    public void queryResourceList(long postId, LogicCallback<ResourceListResultEntity> callback) {
        addSubscription(mRestClient.queryResourceList(postId), callback);
    }

}
