/*
 * Gives a do-nothing implementation of CloudMessageListener, with one onMessage overload for each
 * cloud message entity type (nineteen in all), and every body is empty. A sender holding this
 * object can deliver any of these message types without effect. A subclass can override only the
 * overloads it needs while the rest keep dropping their messages. Java picks the overload at
 * compile time from the declared type of the argument, so a message must be passed with its
 * concrete entity type to reach its matching method.
 */
package com.quavovan.app.message.impl;

import com.quavovan.app.message.CloudMessageListener;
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
 * Holds no fields, so one instance carries no state between calls, and a message of one type never
 * affects the handling of another.
 */
public class CloudMessageListenerDefaultImpl implements CloudMessageListener {

    /**
     * Each overload below takes one entity type and returns at once; overriding one leaves the
     * other eighteen as no-ops.
     */
    @Override
    public void onMessage(CallInviteMsg msg) {

    }

    @Override
    public void onMessage(TaskRewardableMsg msg) {

    }

    @Override
    public void onMessage(NewerProcessMsg msg) {

    }

    @Override
    public void onMessage(ChatInviteMsg msg) {

    }

    @Override
    public void onMessage(SysRingMsg msg) {

    }

    @Override
    public void onMessage(PrivateChatMsg msg) {

    }

    @Override
    public void onMessage(LiveMemberInviteMsg msg) {

    }

    @Override
    public void onMessage(LevelUpgradeMsg msg) {

    }

    @Override
    public void onMessage(FeedNewMsg msg) {

    }

    @Override
    public void onMessage(InCallMsg msg) {

    }

    @Override
    public void onMessage(ChatJoinMsg msg) {

    }

    @Override
    public void onMessage(ChatStatusMsg msg) {

    }

    @Override
    public void onMessage(LogUploadMsg msg) {

    }

    @Override
    public void onMessage(MatchRankMsg msg) {

    }

    @Override
    public void onMessage(GiftDonateMsg msg) {

    }

    @Override
    public void onMessage(MpDonateMsg msg) {

    }

    @Override
    public void onMessage(MusicDownloadMsg msg) {

    }

    @Override
    public void onMessage(NotifyMercyMsg msg) {

    }

    @Override
    public void onMessage(ChatRobMsg msg) {

    }
}
