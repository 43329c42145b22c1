/*
 * Pages through a user's photo list for a photo view, using a cursor string that PostLogic returns
 * with each page. Each load sends the current cursor, hands the page to the view, stores the new
 * cursor for the next call and reports when no pages remain. A refresh clears the cursor first, so
 * loading starts again from the beginning. stop disposes the base subscriptions and unsubscribes
 * the post logic.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IPhotoView;

/**
 * 照片列表界面的逻辑
 */
public class PhotoPresenter extends SafePresenter {

    private IPhotoView mViewCallback;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;

    /**
     * Holds the cursor from the previous response; it is null on the first load and after a
     * refresh.
     */
    private String mPhotoContext;

    public PhotoPresenter(IPhotoView view) {

        mViewCallback = view;

        final Context context = MyApplication.getContext();

        mUserLogic = LogicFactory.getUserLogic(context);
        mPostLogic = LogicFactory.getPostLogic(context);
    }

    public void executeGetPhotoList(long userId, final boolean refresh) {

        if (refresh) {
            mPhotoContext = null;
        }

        // The page size is fixed at 20 items per request.
        mPostLogic.loadPhotoList(userId, 20, mPhotoContext, new LogicCallback<PostListEntity>() {

            @Override
            public void onFinish(PostListEntity postListEntity) {
                onPhotoListLoaded(postListEntity);
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showErrorView(message);
            }

            public void onPhotoListLoaded(PostListEntity entity) {

                // The refresh flag captured at call time is passed through, so the view knows
                // whether this page answers a refresh. The cursor is replaced only after the view
                // has the page.
                mViewCallback.showPhotoListView(entity, refresh);

                mPhotoContext = entity.getContext();

                // The no-more view is shown after the list, so the last page is still displayed.
                if (!entity.isHasMore()) {
                    mViewCallback.showNoMoreView();
                }
            }
        });
    }

    @Override
    public void stop() {
        super.stop();

        mPostLogic.unsubscribe();
    }
}
