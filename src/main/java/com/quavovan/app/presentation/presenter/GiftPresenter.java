/*
 * Keeps the view callback and the application context for a gift screen; no behaviour is defined
 * beyond the constructor, so stop comes straight from SafePresenter.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.view.IGiftView;

/**
 * 礼物界面的逻辑
 */

public class GiftPresenter extends SafePresenter {

    private static final String LOG_TAG = "[GiftPresenter] ";

    private Context mContext;
    private IGiftView mGiftView;

    public GiftPresenter(IGiftView callBackView) {

        mGiftView = callBackView;
        mContext = MyApplication.getContext().getApplicationContext();
    }
}
