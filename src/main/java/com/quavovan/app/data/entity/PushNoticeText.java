/*
 * Holds the text content of one push notice.
 */
package com.quavovan.app.data.entity;

public class PushNoticeText {
    public String content;
}
