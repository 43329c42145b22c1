package com.quavovan.app.message.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Call invitation sent by another user. It is stored as a private chat message (content type
 * 103) whose content is this message as JSON, read back with fromJson.
 */
public class ChatInviteMsg {

    public int fromUid;
    public String fromNickName;
    public String fromAvatarUrl;
    /**
     * "video" for a video call; anything else is a voice call.
     */
    public String callMediaType;
    /**
     * true when the inviter pays for the call: the receiver then sees callIncome, otherwise
     * callPrice.
     */
    public boolean fromPay;
    public long callIncome;
    public long callPrice;
    public List<String> selTopics;
    public String voiceUrl;
    public long voiceDuration;

    /**
     * Returns null for empty or malformed JSON.
     */
    public static ChatInviteMsg fromJson(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ChatInviteMsg.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
