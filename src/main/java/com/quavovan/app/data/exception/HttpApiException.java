package com.quavovan.app.data.exception;

/**
 * The server answered with a status other than success. getApiStatus is that status (e.g.
 * -1003/-1004 for an unusable token), getApiMessage the server's text.
 */
public class HttpApiException extends Exception {

    private final int apiStatus;
    private final String apiMessage;

    public HttpApiException(int apiStatus, String apiMessage) {
        super(apiMessage);
        this.apiStatus = apiStatus;
        this.apiMessage = apiMessage;
    }

    public int getApiStatus() {
        return apiStatus;
    }

    public String getApiMessage() {
        return apiMessage;
    }

    /**
     * The server's message, so that BaseLogic, which passes toString() to the callbacks as the
     * error text, shows the user what the server said.
     */
    @Override
    public String toString() {
        return apiMessage == null ? "" : apiMessage;
    }
}
