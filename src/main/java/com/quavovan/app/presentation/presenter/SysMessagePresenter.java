package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.RefreshInteractMsgUnreadCountEvent;
import com.quavovan.app.event.RefreshSysMsgUnreadCountEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.view.ISysMessageView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SysMessagePresenter extends SafePresenter {

    private static final String LOG_TAG = "[SysMessagePresenter] ";
    private static final int PAGE_SIZE = 20;

    private ISysMessageView mViewCallback;
    private Context mContext;
    private String mSearchContext = null;

    public SysMessagePresenter(ISysMessageView viewCallback) {

        mViewCallback = viewCallback;
        mContext = MyApplication.getContext();
    }

    /**
     * Reads one slice of the locally stored system messages for the current user; an empty slice
     * shows the no-more view.
     */
    public void executeGetSysMessageList(int start, int count, boolean isRefrsh) {
        long uid = CommonPresenter.getLocalUid();
        List<SysMessage> data = RepositoryFactory.createSysMessageRepository().getList(uid, start, count);
        Logger.d2(LOG_TAG, "[executeGetSysMessageList] dataList size=" + data.size());
        if (data == null || data.size() == 0) {
            mViewCallback.showNoMore();
        } else {
            mViewCallback.showSysMsgList(data, isRefrsh);
        }
    }

    /**
     * The same local read for the fragment list, reported through showSysMessageList.
     */
    public void executeGetLocalSysMessageList(int start, int count, boolean isRefresh) {
        List<SysMessage> data = RepositoryFactory.createSysMessageRepository().getList(CommonPresenter.getLocalUid(), start, count);
        if (data == null || data.size() == 0) {
            mViewCallback.showNoMore();
        } else {
            mViewCallback.showSysMessageList(data, isRefresh);
        }
    }

    /**
     * Loads interaction messages from the server page by page, using the cursor returned by the
     * previous response.
     */
    public void executeGetInteractMsgList(final boolean isRefresh) {
        if (isRefresh) {
            mSearchContext = null;
        }
        // Runs the request on the io scheduler and delivers results on the main thread; stop
        // disposes it through the base class.
        addSubscription(RestClient.getInstance(mAppContext).notifycationList(PAGE_SIZE, mSearchContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InteractMsgListEntity>() {
                    @Override
                    public void accept(InteractMsgListEntity result) throws Exception {
                        if (result.list == null || result.list.size() == 0) {
                            mViewCallback.showNoMore();
                        } else {
                            mViewCallback.showInteractMsgList(result.list, isRefresh);
                            if (!result.hasMore) {
                                mViewCallback.showNoMore();
                            }
                        }
                        // The cursor is stored even for an empty page, so the next load continues
                        // from the server's position.
                        mSearchContext = result.context;
                        // The server counts the notices read once the list is fetched.
                        EventBus.getDefault().post(new RefreshInteractMsgUnreadCountEvent(0));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors reach the view with code 0 and the throwable's message.
                        mViewCallback.showError(0, throwable.getMessage());
                    }
                }));
    }

    public static void saveSysMessage(SysMessage sysMessage) {
        RepositoryFactory.createSysMessageRepository().insertOrUpdate(sysMessage);
    }

    /**
     * Posts an event that resets the system message unread count to 0.
     */
    public static void clearUnreadCount() {
        // Posts to the default EventBus, so every registered subscriber receives the zero count.
        EventBus.getDefault().post(new RefreshSysMsgUnreadCountEvent(0));
    }

}
