/*
 * Implements Presenter with empty bodies: the isAdmin argument is not stored, and start, stop and
 * setCallBack do nothing.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.view.UICallBackView;

public class MessagePresenter implements Presenter {
    public MessagePresenter(boolean isAdmin) {
    }

    @Override
    public void setCallBack(UICallBackView callBackView) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }
}
