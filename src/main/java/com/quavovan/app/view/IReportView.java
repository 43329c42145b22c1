/*
 * Has a single callback, which shows a message string.
 */
package com.quavovan.app.view;

public interface IReportView {
    void showMessage(String message);
}
