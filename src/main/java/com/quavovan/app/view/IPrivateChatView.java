package com.quavovan.app.view;

import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.entity.MessageResourceEntity;

import java.util.List;

/**
 * View of the private chat presenter, shared by the chat page and the conversation list.
 * {@code showError(int, String)} and {@code onError(String)} come from {@link IBaseView}.
 */
public interface IPrivateChatView extends IBaseView {
    void showMessageList(List<ChatMessage> messageList, boolean includeSeparator);

    void showNoMore();

    void onSendMessageSuccess(ChatMessage message, String newMsgId);

    void onSendMessageFail();

    void showFollowSuccessView();

    void showUnFollowView();

    void showConversationList(List<Conversation> conversationList, boolean loadMore);

    void onDeleteConversation();

    void showAccountWealth(long gold);

    void showMpCount(double mpCount);

    void onDonateMpSuccess(long amount, double totalAmount);

    void onUnlockMessage(String msgId, MessageResourceEntity entity);

    void onSendImg(ChatMessage message);

    void onSendVideo(ChatMessage message);

    void showError(long errorCode, String errorMsg);

    void onGetUnlockPrices(List<Integer> prices);

    void showUnlockError(int code, String msg);
}
