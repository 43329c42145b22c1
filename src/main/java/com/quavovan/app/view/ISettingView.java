/*
 * Has a single callback, which shows an error message string.
 */
package com.quavovan.app.view;

public interface ISettingView {
    void showErrorView(String msg);
}
