package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.PostUnlockPricesResultEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.view.IChannelPostView;

import io.reactivex.a.b.a_2;
import io.reactivex.e.g;
import io.reactivex.l.b;

/**
 * Fetches the price options for unlocking a post.
 */
public class ChannelPostPresenter extends SafePresenter {
    private IChannelPostView mViewCallback;
    private Context mContext = MyApplication.getContext();

    public ChannelPostPresenter(IChannelPostView view) {
        mViewCallback = view;
    }

    public void executeGetMessageUnlockPrices() {
        addSubscription(RestClient.getInstance(mAppContext).getPostUnlockPrices()
                .c(b.b())
                .a(a_2.a())
                .j(new g<PostUnlockPricesResultEntity>() {
                    @Override
                    public void a(PostUnlockPricesResultEntity data) {
                        // A null or empty price list produces no view callback at all.
                        if (data.unlockPrices != null && data.unlockPrices.size() > 0) {
                            mViewCallback.onGetUnlockPrices(data.unlockPrices);
                        }
                    }
                }));
    }

    @Override
    public void stop() {
        super.stop();
    }
}
