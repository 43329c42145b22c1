/*
 * The callback pair through which the logic classes deliver either a result or an error code with
 * a message.
 */
package com.quavovan.app.logic;

public interface LogicCallback<Result> {
    void onFinish(Result result);

    void onError(int errorCode, String errorMsg);
}
