/*
 * Connects a home view to the chat and user logic objects obtained from LogicFactory. The unread
 * count is read and pushed to the view in one call, and a user-info refresh is started without a
 * listener. The deprecated hello flow chains two asynchronous calls: it loads a user list, then
 * sends hello only when that list has entries. stop disposes the base subscriptions and then
 * unsubscribes the chat logic.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.SimpleUserInfoListEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.logic.ChatLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IHomeView;

import java.util.List;

/**
 * Home presenter class.
 */

public class HomePresenter extends SafePresenter {

    private IHomeView mViewCallback;
    private Context mContext;
    private ChatLogic mChatLogic;
    private UserLogic mUserLogic;

    public HomePresenter(IHomeView viewCallback) {

        mViewCallback = viewCallback;
        mContext = MyApplication.getContext();

        mChatLogic = LogicFactory.getChatLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * The count comes back as a plain int, so the view is updated on the calling thread before
     * this method returns.
     */
    public void executeGetUnReadMessageCount() {

        int unReadMessageCount = mChatLogic.getUnReadMessageCount();
        mViewCallback.showChatMessageCountView(unReadMessageCount);
    }

    public void executeRefreshUserInfo() {

        // Passing null as the callback means this presenter supplies no listener, so neither
        // success nor failure of the refresh reaches the view from here.
        mUserLogic.refreshUserInfo(null);
    }

    /**
     * Loads the hello user list and, if it is not empty, says hello
     * and shows the list on success.
     */
    @Deprecated
    public void executeSayHello() {

        mChatLogic.loadHelloUserList(new LogicCallback<SimpleUserInfoListEntity>() {

            @Override
            public void onFinish(SimpleUserInfoListEntity entity) {
                onUserListLoaded(entity);
            }

            @Override
            public void onError(int code, String message) {
            }

            public void onUserListLoaded(SimpleUserInfoListEntity entity) {
                // A null entity, or a null or empty list, ends the chain here, so sayHello is
                // never requested and the view hears nothing.
                if (entity == null) {
                    return;
                }
                List<UserInfoEntity> list = entity.list;
                if (list == null || list.isEmpty()) {
                    return;
                }

                // The entity captured from the first call is reused inside this inner callback, so
                // the list shown on success is the loaded list, not anything from sayHello, whose
                // result type is Void.
                mChatLogic.sayHello(new LogicCallback<Void>() {

                    @Override
                    public void onFinish(Void result) {
                        onHelloSent(result);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }

                    public void onHelloSent(Void result) {
                        mViewCallback.showSayHelloResultView(entity.list);
                    }
                });
            }
        });
    }

    @Override
    public void stop() {
        super.stop();

        // This runs after the base disposal, and only the chat logic is unsubscribed here.
        mChatLogic.unsubscribe();
    }
}
