/*
 * Implements every callback of the private-chat view interface with an empty body, so a subclass
 * can override just the callbacks it needs and inherit no-ops for the rest. The only method with a
 * body is the long-code showError, which narrows the code and forwards it to the int overload,
 * itself empty.
 */
package com.quavovan.app.view.impl;

import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.entity.MessageResourceEntity;
import com.quavovan.app.view.IPrivateChatView;

import java.util.List;

public class PrivateChatViewDefaultImpl implements IPrivateChatView {

    @Override
    public void showMessageList(List<ChatMessage> messageList, boolean includeSeparator) {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void onSendMessageSuccess(ChatMessage message, String newMsgId) {

    }

    @Override
    public void onSendMessageFail() {

    }

    @Override
    public void showFollowSuccessView() {

    }

    @Override
    public void showUnFollowView() {

    }

    @Override
    public void showConversationList(List<Conversation> conversationList, boolean loadMore) {

    }

    @Override
    public void onDeleteConversation() {

    }

    @Override
    public void showAccountWealth(long gold) {

    }

    @Override
    public void showMpCount(double mpCount) {

    }

    @Override
    public void onDonateMpSuccess(long amount, double totalAmount) {

    }

    @Override
    public void onUnlockMessage(String msgId, MessageResourceEntity entity) {

    }

    @Override
    public void onSendImg(ChatMessage message) {

    }

    @Override
    public void onSendVideo(ChatMessage message) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * The int cast keeps only the low 32 bits of the code before forwarding, so overriding
     * showError(int, String) handles both overloads.
     */
    @Override
    public void showError(long errorCode, String errorMsg) {
        showError((int)errorCode, errorMsg);
    }

    @Override
    public void onGetUnlockPrices(List<Integer> prices) {

    }

    @Override
    public void showUnlockError(int code, String msg) {

    }

    @Override
    public void showError(int code, String msg) {
    }
}
