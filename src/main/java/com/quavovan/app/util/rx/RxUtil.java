/*
 * RxJava helpers for disposal, throttled clicks, one-shot timers and repeating intervals. Timers
 * tick on a new thread and are observed on the Android main thread, so consumers may touch views.
 * An interval keeps ticking until its returned Disposable is disposed, for example through
 * destroyDisposable.
 */
package com.quavovan.app.util.rx;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class RxUtil {


    public static void destroyDisposable(Disposable disposable) {
        // Null-safe and idempotent: a null or already-disposed handle is a no-op.
        if (disposable != null && !disposable.isDisposed()) //没被dispose
            disposable.dispose();
    }

    public static void setupClicks(View v,long debounce,Consumer consumer){
        // throttleFirst passes the first click and drops the rest for debounce seconds. With
        // debounce 1 and clicks at 0 s, 0.5 s and 1.2 s, the clicks at 0 s and 1.2 s get through.
        RxView.clicks(v).throttleFirst(debounce, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    public static Disposable createTimer(long intervalMS, TimeUnit timeUnit, final Consumer<Long> consumer) {

        // The delay is counted in timeUnit whatever the parameter name says. It emits a single 0,
        // then completes. Errors are swallowed, and a null consumer turns the tick into a no-op.
        return Flowable.timer(intervalMS, timeUnit, Schedulers.newThread()).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (consumer != null)
                    consumer.accept(aLong);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    public static Disposable createInterval(long periodTime, TimeUnit timeUnit, final Consumer<Long> consumer) {
        return createInterval(periodTime,timeUnit,consumer,null);
    }

    public static Disposable createInterval(long periodTime, TimeUnit timeUnit,final Consumer<Long> consumer,final Consumer<Throwable> throwableConsumer) {
        // Emits 0, 1, 2, ... once per period, starting one period after subscription.
        // onBackpressureDrop discards ticks while the main thread is still behind. With a null
        // throwableConsumer, errors are swallowed rather than sent to RxJava's global handler.
        return Flowable.interval(periodTime, timeUnit, Schedulers.newThread()).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (consumer != null)
                    consumer.accept(aLong);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(throwableConsumer!=null)
                    throwableConsumer.accept(throwable);
            }
        });
    }

}
