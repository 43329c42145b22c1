/*
 * Stand-in for the Tencent WeChat SDK (not served): the message a share request carries.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String description;
    public IMediaObject mediaObject;

    /** The content of a message (image, web page, ...). */
    public interface IMediaObject {
    }
}
