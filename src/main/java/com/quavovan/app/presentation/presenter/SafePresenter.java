/*
 * Base class that collects RxJava disposables in one CompositeDisposable and exposes the
 * application context to subclasses. Subclasses register work with addSubscription and must call
 * super.stop, which disposes all of it together. Once disposed, the composite also disposes
 * anything added to it later.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class SafePresenter {

    private CompositeDisposable mCompositeDisposable;

    protected Context mAppContext;

    public SafePresenter() {

        mCompositeDisposable = new CompositeDisposable();

        mAppContext = MyApplication.getContext();
    }

    public void stop() {

        mCompositeDisposable.dispose();
    }

    protected void addSubscription(Disposable disposable) {

        mCompositeDisposable.add(disposable);
    }
}
