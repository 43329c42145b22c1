/*
 * Stand-in for the iflytek speech SDK (not served): told when a recognizer is ready (code 0).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
