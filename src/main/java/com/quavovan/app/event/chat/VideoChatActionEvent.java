/*
 * Bundles the details of one video-chat action about another user: the media type, that user's id,
 * nickname and avatar URL, whether this side is the receiver, an action code and a time length.
 * The constructor fills all of these. The payer flag and the amount start at zero, and
 * setPayerAndPrice sets them after construction.
 */
package com.quavovan.app.event.chat;

import com.quavovan.app.common.util.StringUtils;

/**
 * Describe what talk user has operated in the UI
 */
public class VideoChatActionEvent {

    /**
     * Stays 0 until setPayerAndPrice runs, and any int a caller passes is stored unchecked.
     */
    public int isPayer = 0;

    public long money = 0;

    //defaults to "video" when empty
    public String mediaType;

    public long otherUid;

    public String otherNickName;

    public String otherAvatarUrl;

    public boolean isReceiver;

    public int action;

    public int timeLength;

    public VideoChatActionEvent(String mediaType, long otherUid, String otherNickName, String otherAvatarUrl,
                                boolean isReceiver, int action, int timeLength){

        this.mediaType = mediaType;
        this.otherUid = otherUid;
        this.otherNickName = otherNickName;
        this.otherAvatarUrl = otherAvatarUrl;
        this.isReceiver = isReceiver;

        this.action = action;
        this.timeLength = timeLength;

        // StringUtils.isEmpty covers the null case here, so the field is never left null after
        // construction.
        if(StringUtils.isEmpty(this.mediaType))
            this.mediaType = "video";
    }

    /**
     * The constructor has no payer or price parameters, so callers use this to set both
     * afterwards; the price is kept in the money field.
     */
    public void setPayerAndPrice(int isPayer, long price){

        this.isPayer = isPayer;
        this.money = price;

    }
}
