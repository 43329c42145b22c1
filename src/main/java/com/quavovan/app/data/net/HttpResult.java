package com.quavovan.app.data.net;

/**
 * The server's answer envelope: {"status": 0, "message": "ok", "data": {...}}. Only status 0 is
 * success; otherwise message says why and data is absent.
 */
public class HttpResult<T> {

    public static final int STATUS_SUCCESS = 0;

    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
