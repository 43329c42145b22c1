/*
 * Fetches share templates for a scene id, either the normal set or, through a separate request,
 * the preview set, each passed straight to addSubscription with the caller's callback.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;

public class ShareLogic extends BaseLogic {

    public ShareLogic(Context context) {
        super(context);
    }

    public void getTemplates(int sceneId, LogicCallback<ShareSceneInfoEntity> callback) {
        addSubscription(mRestClient.getShareTemplates(sceneId), callback);
    }

    public void getPreviewTemplates(int sceneId, LogicCallback<ShareSceneInfoEntity> callback) {
        addSubscription(mRestClient.getSharePreviewTemplates(sceneId), callback);
    }
}
