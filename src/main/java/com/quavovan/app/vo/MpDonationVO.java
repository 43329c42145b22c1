/*
 * Holds a donation message's text together with the sender and local uids.
 */
package com.quavovan.app.vo;

public class MpDonationVO {

    public long senderUid;

    public String content;

    public long localUid;
}
