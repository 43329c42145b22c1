package com.quavovan.app.view;

/**
 * Result handed to {@link UICallBackView#onCompleted}: action names the finished operation and
 * data carries its value, whose type depends on the action.
 */
public class BaseViewData {
    public String action;
    public Object data;
}
