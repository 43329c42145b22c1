/*
 * Stand-in for the iflytek speech SDK (not served): one (partial) recognition result, as the
 * service's JSON text.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
