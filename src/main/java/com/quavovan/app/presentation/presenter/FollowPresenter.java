/*
 * Pages through the user's follow list with UserLogic and hands each page to the view. It tells
 * the view whether to replace or append the page, and when the list has ended.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IFollowView;

public class FollowPresenter extends SafePresenter {
    private UserLogic mUserLogic;
    private IFollowView mViewCallback;
    private Context mContext = MyApplication.getContext().getApplicationContext();

    public FollowPresenter(IFollowView viewCallback) {
        mUserLogic = LogicFactory.getUserLogic(mContext);
        mViewCallback = viewCallback;
    }

    public void executeGetList(final int page, final boolean refresh) {
        // page and refresh are passed to loadFollowList unchanged; refresh is also handed back to
        // the view with the users.
        mUserLogic.loadFollowList(page, refresh, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                showFollowList((FollowListEntity) returnValue);
            }

            public void showFollowList(FollowListEntity list) {
                mViewCallback.showUserInfoEntityList(list.users, refresh);
                // showNoMore comes after the page is shown, so the last page is on screen before
                // the end marker; when hasMore is true paging stays open.
                if (!list.hasMore) {
                    mViewCallback.showNoMore();
                }
            }

            @Override
            public void onError(int code, String message) {
                mViewCallback.showError(message);
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        // UserLogic is unsubscribed after the superclass stop.
        mUserLogic.unsubscribe();
    }
}
