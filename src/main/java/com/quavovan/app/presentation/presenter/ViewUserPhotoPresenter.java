/*
 * Loads a user's photos page by page and deletes single photos for an IViewUserPhotoView. The
 * cursor in mPhotoContext can be preset with setPhotoListContext, is cleared by a refresh, and is
 * replaced by the cursor of each page that loads. A delete reports back only the list position it
 * was given.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.view.IViewUserPhotoView;

public class ViewUserPhotoPresenter {

    private IViewUserPhotoView mViewCallback;

    private PostLogic mPostLogic;

    private String mPhotoContext;

    public ViewUserPhotoPresenter(IViewUserPhotoView viewCallback) {
        this.mViewCallback = viewCallback;
        mPostLogic = LogicFactory.getPostLogic(MyApplication.getContext());
    }

    /**
     * Seeds the cursor so the next non-refresh load continues from that point instead of the first
     * page; passing null restarts at the first page.
     */
    public void setPhotoListContext(String photoContext) {
        this.mPhotoContext = photoContext;
    }

    public void executeGetPhotoList(long userId, int pageSize, final boolean refresh) {
        if (refresh) {
            mPhotoContext = null;
        }
        // A refresh sends a null cursor; otherwise the stored or seeded cursor selects the
        // following page.
        mPostLogic.loadPhotoList(userId, pageSize, mPhotoContext, new LogicCallback() {

            @Override
            public void onFinish(Object result) {
                PostListEntity entity = (PostListEntity) result;
                handlePhotoList(entity);
            }

            public void handlePhotoList(PostListEntity entity) {
                // There is no has-more check here: the view gets the page and the refresh flag,
                // and then the cursor advances.
                mViewCallback.showListView(entity, refresh);
                mPhotoContext = entity.getContext();
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }

        });
    }

    /**
     * The post id and type go to the logic layer; the position is never sent, only echoed back to
     * the view on success.
     */
    public void executeDeletePost(long postId, int type, final int position) {
        mPostLogic.deletePost(postId, type, new LogicCallback() {

            @Override
            public void onFinish(Object result) {
                Void channel = (Void) result;
                handleDeleted(channel);
            }

            public void handleDeleted(Void channel) {
                mViewCallback.showDeleteSuccessView(position);
            }

            @Override
            public void onError(int status, String msg) {
                mViewCallback.showErrorView(msg);
            }
        });
    }

}
