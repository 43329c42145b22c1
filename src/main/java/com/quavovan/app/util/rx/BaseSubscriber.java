/*
 * Reactive Streams subscriber whose onNext and onComplete are empty hooks. Errors become UI
 * feedback on an optional IBaseView; without a view they only print.
 */
package com.quavovan.app.util.rx;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.presentation.presenter.CommonPresenter;
import com.quavovan.app.view.IBaseView;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description:
 * 带有可选参的默认订阅者，携带BaseView，实现各类异常处理
 **/

public class BaseSubscriber<T> implements Subscriber<T> {
    protected IBaseView mBaseView;


    public BaseSubscriber() {
    }

    public BaseSubscriber(IBaseView mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void onSubscribe(Subscription d) {
        // Long.MAX_VALUE means unbounded demand, so this subscriber never holds the source back.
        d.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable t) {
        if (mBaseView != null) {
            // errorCode is 0 for every error. An API exception goes to CommonPresenter first, and
            // its message is shown only when that returns false. Any other throwable shows the
            // no-network string. The view's onError then always receives the raw message.
            int errorCode = 0;
            Context context=MyApplication.getContext();

            if ((t instanceof HttpApiException)) { //子类异常
                HttpApiException he = (HttpApiException) t;
                if (!CommonPresenter.checkAndHandleApiException(context, he)) {
                    mBaseView.showError(errorCode, he.getApiMessage());
                }
            } else {
                mBaseView.showError(errorCode, context.getResources().getString(R.string.net_warn_no_network));
            }
            mBaseView.onError(t.getMessage());
        }

        t.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
