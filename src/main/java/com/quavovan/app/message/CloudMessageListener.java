/*
 * Callback interface of CloudMessageHandler, with one onMessage overload for each entry of its
 * MESSAGE_TYPES. An implementer must provide every overload, even for types it ignores. The
 * handler picks the overload by the message's runtime class and calls it on the main thread, after
 * storing chat and system messages for a logged-in user.
 */
package com.quavovan.app.message;

import com.quavovan.app.message.entity.CallInviteMsg;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.message.entity.ChatJoinMsg;
import com.quavovan.app.message.entity.ChatRobMsg;
import com.quavovan.app.message.entity.ChatStatusMsg;
import com.quavovan.app.message.entity.FeedNewMsg;
import com.quavovan.app.message.entity.GiftDonateMsg;
import com.quavovan.app.message.entity.InCallMsg;
import com.quavovan.app.message.entity.LevelUpgradeMsg;
import com.quavovan.app.message.entity.LiveMemberInviteMsg;
import com.quavovan.app.message.entity.LogUploadMsg;
import com.quavovan.app.message.entity.MatchRankMsg;
import com.quavovan.app.message.entity.MpDonateMsg;
import com.quavovan.app.message.entity.MusicDownloadMsg;
import com.quavovan.app.message.entity.NewerProcessMsg;
import com.quavovan.app.message.entity.NotifyMercyMsg;
import com.quavovan.app.message.entity.PrivateChatMsg;
import com.quavovan.app.message.entity.SysRingMsg;
import com.quavovan.app.message.entity.TaskRewardableMsg;

/**
 * Receives the push messages that CloudMessageHandler has parsed, one overload per message type.
 * Calls arrive on the main thread.
 */
public interface CloudMessageListener {

    void onMessage(CallInviteMsg msg);

    void onMessage(TaskRewardableMsg msg);

    void onMessage(NewerProcessMsg msg);

    /**
     * When a user is logged in, the invitation has already been handed to
     * PrivateChatPresenter.saveChatInviteMsg before this call.
     */
    void onMessage(ChatInviteMsg msg);

    /**
     * When a user is logged in, RefreshSysMsgListEvent has already been posted for this message
     * before this call.
     */
    void onMessage(SysRingMsg msg);

    void onMessage(PrivateChatMsg msg);

    void onMessage(LiveMemberInviteMsg msg);

    void onMessage(LevelUpgradeMsg msg);

    void onMessage(FeedNewMsg msg);

    void onMessage(InCallMsg msg);

    void onMessage(ChatJoinMsg msg);

    void onMessage(ChatStatusMsg msg);

    void onMessage(LogUploadMsg msg);

    void onMessage(MatchRankMsg msg);

    void onMessage(GiftDonateMsg msg);

    void onMessage(MpDonateMsg msg);

    void onMessage(MusicDownloadMsg msg);

    void onMessage(NotifyMercyMsg msg);

    void onMessage(ChatRobMsg msg);
}
