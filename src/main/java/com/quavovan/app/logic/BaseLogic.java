/*
 * Base class for the logic classes. Each instance holds the shared RestClient and the application
 * context, and tracks every request it starts in one CompositeDisposable. addSubscription runs a
 * request on the io scheduler and hands its result to a LogicCallback on the main thread. It also
 * maps each failure to an error code and message, posting TokenInvalidEvent for two API status
 * codes. unsubscribe disposes every request this instance is tracking.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.event.TokenInvalidEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 逻辑处理层基础类<br>
 * 负责具体的逻辑处理，并且将结果反馈给用户层，内部可以再添加不同功能子类
 */
public abstract class BaseLogic {
    public static final int DEFAULT_PAGE_SIZE = 20;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected final RestClient mRestClient;
    protected final Context mContext;

    protected BaseLogic(Context context) {
        // Keeps the application context rather than the context passed in, so an Activity given
        // here is not held.
        mContext = context.getApplicationContext();
        mRestClient = RestClient.getInstance(mContext);
    }

    /**
     * 注销事件订阅
     */
    public final void unsubscribe() {
        // A disposed CompositeDisposable cannot be reused, so any request this instance adds later
        // is disposed as soon as it is added.
        mCompositeDisposable.dispose();
    }

    /**
     * 添加事件订阅
     */
    protected final void addSubscription(Disposable subscription) {
        mCompositeDisposable.add(subscription);
    }

    /**
     * 添加RequestCall事件订阅
     */
    protected <T> void addSubscription(Observable<T> observable,
                                       final LogicCallback<T> callback) {
        addSubscription(observable
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<T>() {
                            @Override
                            public void accept(T t) throws Exception {
                                // If callback is null, the result is dropped, although the request
                                // still runs to completion.
                                if (callback != null) {
                                    callback.onFinish(t);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {


                                // Connection and DNS failures, socket errors and HTTP error
                                // responses all become code -1 with the localized no-network
                                // message, so the HTTP status is not passed on.
                                if(throwable instanceof ConnectException ||
                                        throwable instanceof UnknownHostException ||
                                        throwable instanceof SocketException ||
                                        throwable instanceof HttpException){
                                    if (callback != null) {
                                        callback.onError(-1,
                                                mContext.getString(R.string.net_warn_no_network));
                                    }
                                }else if (throwable instanceof HttpApiException) {

                                    //对于token 无效的，全局抛出事件，通知需要重新登录
                                    int mApiStatus = ((HttpApiException)(throwable)).getApiStatus();
                                    // Status -1003 or -1004 posts TokenInvalidEvent before the
                                    // callback runs, and it is posted even when callback is null.
                                    if(mApiStatus == -1003 ||
                                            mApiStatus == -1004){
                                        EventBus.getDefault().post(new TokenInvalidEvent());
                                    }

                                    if (callback != null) {

                                        // The API status itself becomes the error code, so a -1003
                                        // reaches onError as -1003.
                                        callback.onError(mApiStatus, throwable.toString());
                                    }

                                } else {
                                    if (callback != null) {

                                        // Any other failure, such as a parsing error, is reported
                                        // as -1 with the throwable's text.
                                        callback.onError(-1, throwable.toString());
                                    }
                                }

                            }
                        }
                ));
    }
}
