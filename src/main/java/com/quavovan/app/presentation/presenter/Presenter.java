/*
 * Declares a lifecycle contract of start, stop and a view-callback setter; MessagePresenter
 * implements it.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.view.UICallBackView;

public interface Presenter {

    void start();

    void stop();

    void setCallBack(UICallBackView callBackview);
}
