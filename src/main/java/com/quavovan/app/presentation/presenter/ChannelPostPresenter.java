/*
 * Loads the post unlock prices from RestClient off the main thread and passes them to the channel
 * post view on the main thread. A null or empty price list produces no callback at all. A failure
 * reports showError with code 0 and the throwable's message.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.PostUnlockPricesResultEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.view.IChannelPostView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChannelPostPresenter extends SafePresenter {
    private IChannelPostView mViewCallback;
    private Context mContext = MyApplication.getContext();

    public ChannelPostPresenter(IChannelPostView view) {
        mViewCallback = view;
    }

    public void executeGetMessageUnlockPrices() {
        addSubscription(RestClient.getInstance(mAppContext).getPostUnlockPrices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PostUnlockPricesResultEntity>() {
                    @Override
                    public void accept(PostUnlockPricesResultEntity data) {
                        // Only a list with at least one price reaches onGetUnlockPrices.
                        if (data.unlockPrices != null && data.unlockPrices.size() > 0) {
                            mViewCallback.onGetUnlockPrices(data.unlockPrices);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Code 0 is passed because a plain Throwable has no API status to forward.
                        mViewCallback.showError(0, throwable.getMessage());
                    }
                }));
    }

    @Override
    public void stop() {
        // Only delegates to the superclass; this presenter has no logic objects to unsubscribe.
        super.stop();
    }
}
