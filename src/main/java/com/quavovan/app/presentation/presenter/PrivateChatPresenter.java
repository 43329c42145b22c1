/*
 * Presents a one-to-one chat: it sends text and media messages through the REST client, stores
 * them locally, and turns stored messages into display items for the chat list. Instance methods
 * run network calls with RxJava on the IO scheduler and deliver results on the Android main thread
 * to IPrivateChatView. The static helpers read and write users, conversations and messages through
 * the repositories on the caller's thread. Incoming chat, gift, MP-donation and chat-invite
 * messages all go through savePrivateChatMsg. That method upserts the sender, finds or creates the
 * conversation, stores the message, raises the unread count and posts a ChatMessageEvent. Media
 * sends need a stored local ChatMessage row first, and its id is passed in as localMessageId.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.ObjectCopyUtil;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.entity.GiftDonationEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.PrivateChatMsgEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.req.MessageResourceParams;
import com.quavovan.app.data.repository.ChatMessageRepository;
import com.quavovan.app.data.repository.ConversationRepository;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.data.repository.UserRepository;
import com.quavovan.app.event.ChatMessageEvent;
import com.quavovan.app.event.chat.VideoChatActionEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.message.entity.GiftDonateMsg;
import com.quavovan.app.message.entity.MpDonateMsg;
import com.quavovan.app.message.entity.PrivateChatMsg;
import com.quavovan.app.message.entity.PrivateChatResourceMsg;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.view.IPrivateChatView;
import com.quavovan.app.vo.ChatMessageVO;
import com.quavovan.app.vo.MpDonationVO;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Uses addSubscription and mAppContext from SafePresenter for every network call. The static
 * members hold no instance state, so other classes can call them without a presenter.
 */
public class PrivateChatPresenter extends SafePresenter {
    /**
     * Prefix for every Logger.d2 line written by this class.
     */
    private static final String LOG_TAG = "[PrivateChatPresenter] ";

    /**
     * Application context taken in the constructor, so the presenter keeps no screen-scoped
     * context alive; it is passed to CommonPresenter when API errors are handled.
     */
    private Context mContext;
    /**
     * Supplies the local user's uid and performs the follow queries and updates.
     */
    private UserLogic mUserLogic;

    /**
     * Receives every result and error; the Rx paths call it on the main thread, and the
     * repository-backed methods call it synchronously on the caller's thread.
     */
    private IPrivateChatView mViewCallback;

    private String mPageContext;

    /**
     * 30 minutes in milliseconds (30 * 60 * 1000 = 1,800,000). A time separator is added only when
     * two neighbouring messages are strictly more than this apart, so a gap of exactly 30 minutes
     * gets none.
     */
    private static final long CHAT_TIME_INTERVAL = 30 * 60 * 1000;
    private static final int PAGE_SIZE = Integer.MAX_VALUE;

    private boolean mIsGuardVip = false;
    private boolean mIsSuperVip = false;


    /**
     * Resolves the application context and the UserLogic once; every later call reuses them.
     */
    public PrivateChatPresenter(IPrivateChatView viewCallback) {
        mViewCallback = viewCallback;
        mContext = MyApplication.getContext().getApplicationContext();
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * Only the not-followed case reaches the view; a followed user produces no callback at all.
     * onFinish expects a non-null Boolean, because handleFollowStatus unboxes it.
     */
    public void executeGetFollowStatus(long otherUid) {
        mUserLogic.isFollowedUser(otherUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleFollowStatus((Boolean) result);
            }

            public void handleFollowStatus(Boolean isFollowed) {
                if (!isFollowed) {
                    mViewCallback.showUnFollowView();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mViewCallback.showError(errCode, errMsg);
            }
        });
    }

    /**
     * Stores the flag passed in by the caller.
     */
    public void setGuardVip(boolean isGuardVip) {
        mIsGuardVip = isGuardVip;
    }

    /**
     * Passes true to updateFollowStatus to follow the user. The returned UserFollowResultEntity is
     * not inspected; any onFinish counts as success.
     */
    public void executeFollowUser(long otherUid) {
        mUserLogic.updateFollowStatus(otherUid, true, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleFollowResult((UserFollowResultEntity) result);
            }

            public void handleFollowResult(UserFollowResultEntity result) {
                mViewCallback.showFollowSuccessView();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mViewCallback.showError(errCode, errMsg);
            }
        });
    }

    /**
     * Text is sent with content type 1, unlock price -1 and no resource parameters. Unlike the
     * media sends, the local row is created only after the server answers with a msgId. A failed
     * text send therefore leaves nothing in the database, and the caller shows the failure through
     * onSendMessageFail.
     */
    public void executeSendText(final long conversationId, final Long otherUid, final String content) {
        // Captured before the call, so the stored row carries the uid that was current when the
        // send started, not when the reply arrives.
        final Long localUid = mUserLogic.getLocalUid();
        final Integer contentType = 1;
        // addSubscription registers the disposable with SafePresenter. subscribeOn moves the HTTP
        // work to the IO scheduler, and observeOn brings both consumers back to the main thread,
        // where the view may be touched.
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(otherUid, content, contentType, -1, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        ChatMessage msg = new ChatMessage();
                        msg.setConversationId(conversationId);
                        msg.setMsgId(result.msgId);
                        msg.setLocalUid(localUid);
                        msg.setSenderUid(localUid);
                        msg.setContentType(contentType);
                        msg.setContent(content);
                        msg.setUnlockPrice(-1);
                        // The creation time is the client clock when the reply arrives, not when
                        // the user pressed send.
                        msg.setCreateTime(System.currentTimeMillis());
                        saveChatMessage(msg);

                        // result.tips is handed to the view along with the saved message, so a
                        // server-side hint can be shown next to the send.
                        mViewCallback.onSendMessageSuccess(msg, result.tips);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // CommonPresenter.checkAndHandleApiException gets the first chance to
                        // handle an HttpApiException; the view sees its status and message only if
                        // that returns false. Any other Throwable is reported as code -1 with a
                        // fixed network text. onSendMessageFail runs in every case.
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        mViewCallback.onSendMessageFail();
                    }
                }));
    }

    /**
     * Sends an image whose local row, with id localMessageId, must already be stored, usually from
     * createLocalChatMessageByMediaFile with status 1. On success the row gets the server msgId,
     * the resource fields and status 0. On failure it gets status -1, so the bubble's state
     * follows the network outcome.
     */
    public void executeSendImg(Long otherUid, final String content, final int unlockPrice,
                               final MessageResourceParams resourceParams, final long localMessageId) {
        Long localUid = mUserLogic.getLocalUid();
        final Integer contentType = 2;
        if (resourceParams != null) {
            // Changes the caller's MessageResourceParams in place, so after this call it carries
            // resourceType 1 (image), matching what createLocalChatMessageByMediaFile sets for
            // images.
            resourceParams.resourceType = 1;
        }

        addSubscription(RestClient.getInstance(mAppContext).sendMessage(otherUid, content, contentType, unlockPrice, resourceParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        // Reads the row again by local id at reply time instead of holding an
                        // object. If the row is gone, for example because the conversation was
                        // deleted during the upload, the reply is only logged and the view is not
                        // told.
                        ChatMessage localMsg = getChatMessageById(localMessageId);
                        if (localMsg == null) {
                            Logger.d2(LOG_TAG, "[executeSendImg.onNext] no local ChatMessage for id=" + localMessageId);
                            return;
                        }

                        localMsg.setMsgId(result.msgId);
                        if (resourceParams != null) {
                            localMsg.setResourceType(resourceParams.resourceType);
                            localMsg.setResourceUrl(resourceParams.resourceUrl);
                        }
                        localMsg.setContent(content);
                        localMsg.setUnlockPrice(unlockPrice);
                        // Status 0 means delivered; rows are created with 1 (sending), and the
                        // error path sets -1.
                        localMsg.setStatus(0);

                        saveChatMessage(localMsg);

                        mViewCallback.onSendImg(localMsg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        // The row is kept and marked -1 rather than deleted, so the message stays
                        // visible in its failed state. A missing row is skipped without error.
                        ChatMessage localMsg = getChatMessageById(localMessageId);
                        if (localMsg != null) {
                            localMsg.setStatus(-1);
                            saveChatMessage(localMsg);
                        }
                        mViewCallback.onSendMessageFail();
                    }
                }));
    }

    /**
     * Same flow as executeSendImg with content type 3 and resource type 3. It also copies
     * duration, width, height and cover URL from the parameters into the local row.
     */
    public void executeSendVideo(Long otherUid, final String content, final int unlockPrice,
                                 final MessageResourceParams resourceParams, final long localMessageId) {
        Long localUid = mUserLogic.getLocalUid();
        final Integer contentType = 3;
        if (resourceParams != null) {
            // Changes the caller's parameters in place, matching the resource type 3 that
            // createLocalChatMessageByMediaFile gives videos.
            resourceParams.resourceType = 3;
        }

        addSubscription(RestClient.getInstance(mAppContext).sendMessage(otherUid, content, contentType, unlockPrice, resourceParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        ChatMessage localMsg = getChatMessageById(localMessageId);
                        if (localMsg == null) {
                            Logger.d2(LOG_TAG, "[executeSendImg.onNext] no local ChatMessage for id=" + localMessageId);
                            return;
                        }

                        localMsg.setMsgId(result.msgId);
                        if (resourceParams != null) {
                            localMsg.setResourceType(resourceParams.resourceType);
                            localMsg.setResourceUrl(resourceParams.resourceUrl);
                            localMsg.setResourceDuration(resourceParams.resourceDuration);
                            localMsg.setResourceWidth(resourceParams.width);
                            localMsg.setResourceHeight(resourceParams.height);
                            localMsg.setCoverUrl(resourceParams.coverUrl);
                        }
                        localMsg.setContent(content);
                        localMsg.setUnlockPrice(unlockPrice);
                        localMsg.setStatus(0);

                        saveChatMessage(localMsg);

                        mViewCallback.onSendVideo(localMsg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        // Marks the local row failed (-1) so the list can show the send did not go
                        // through; a missing row is skipped.
                        ChatMessage localMsg = getChatMessageById(localMessageId);
                        if (localMsg != null) {
                            localMsg.setStatus(-1);
                            saveChatMessage(localMsg);
                        }
                        mViewCallback.onSendMessageFail();
                    }
                }));
    }

    /**
     * Same flow as the video send, with content type 4 and resource type 2. The same set of
     * resource fields is copied back into the local row on success.
     */
    public void executeSendAudio(Long otherUid, final String content, final int unlockPrice,
                                 final MessageResourceParams resourceParams, final long localMessageId) {
        Long localUid = mUserLogic.getLocalUid();
        final Integer contentType = 4;
        if (resourceParams != null) {
            // Changes the caller's parameters in place; 2 is the resource type
            // createLocalChatMessageByMediaFile gives audio.
            resourceParams.resourceType = 2;
        }

        addSubscription(RestClient.getInstance(mAppContext).sendMessage(otherUid, content, contentType, unlockPrice, resourceParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        ChatMessage localMsg = getChatMessageById(localMessageId);
                        if (localMsg == null) {
                            Logger.d2(LOG_TAG, "[executeSendAudio.onNext] no local ChatMessage for id=" + localMessageId);
                            return;
                        }

                        localMsg.setMsgId(result.msgId);
                        if (resourceParams != null) {
                            localMsg.setResourceType(resourceParams.resourceType);
                            localMsg.setResourceUrl(resourceParams.resourceUrl);
                            localMsg.setResourceDuration(resourceParams.resourceDuration);
                            localMsg.setResourceWidth(resourceParams.width);
                            localMsg.setResourceHeight(resourceParams.height);
                            localMsg.setCoverUrl(resourceParams.coverUrl);
                        }
                        localMsg.setContent(content);
                        localMsg.setUnlockPrice(unlockPrice);
                        localMsg.setStatus(0);

                        saveChatMessage(localMsg);

                        mViewCallback.onSendVideo(localMsg);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            if (!CommonPresenter.checkAndHandleApiException(mContext, ex)) {
                                mViewCallback.showError(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            mViewCallback.showError(-1, "请检查网络！");
                        }

                        ChatMessage localMsg = getChatMessageById(localMessageId);
                        if (localMsg != null) {
                            localMsg.setStatus(-1);
                            saveChatMessage(localMsg);
                        }
                        mViewCallback.onSendMessageFail();
                    }
                }));
    }

    /**
     * Reads one page synchronously from the repository on the caller's thread. A null or empty
     * page calls only showNoMore, and showMessageList is skipped. Otherwise the list is passed as
     * the repository returned it, and append tells the view whether to add to or replace what it
     * shows.
     */
    public void executeGetChatMessageList(long conversationId, int page, int pageSize, boolean append) {
        ChatMessageRepository messageRepository = RepositoryFactory.createChatMessageRepository();
        List<ChatMessage> messages = messageRepository.getList(conversationId, page, pageSize);

        // No chat messages retrieved.
        if (messages == null || messages.size() == 0) {
            mViewCallback.showNoMore();
            return;
        }

        mViewCallback.showMessageList(messages, append);
    }

    /**
     * Unlike executeGetChatMessageList, showConversationList is called even with a null or empty
     * result, and showNoMore follows in that case. The view must therefore accept null here.
     * Conversations are filtered by the current local uid.
     */
    public void executeGetConversationList(int page, int pageSize, boolean append) {
        Long localUid = mUserLogic.getLocalUid();
        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        List<Conversation> conversations = conversationRepository.getList(localUid, page, pageSize);

        mViewCallback.showConversationList(conversations, append);
        // No conversations retrieved.
        if (conversations == null || conversations.size() == 0) {
            mViewCallback.showNoMore();
        }
    }

    /**
     * Messages are deleted before the conversation row, so no messages are left pointing at a
     * removed conversation if the second step is reached. onDeleteConversation runs even when no
     * conversation with that id exists.
     */
    public void executeDeleteConversation(long id) {
        executeDeleteChatMessageList(id);
        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        Conversation conversation = conversationRepository.getById(id);
        if (conversation != null) {
            conversationRepository.delete(conversation);
        }

        mViewCallback.onDeleteConversation();
    }

    /**
     * Deletes every stored message of the given conversation id; it does not touch the
     * conversation row itself.
     */
    public void executeDeleteChatMessageList(long id) {
        ChatMessageRepository messageRepository = RepositoryFactory.createChatMessageRepository();
        messageRepository.deleteList(id);
    }


    /**
     * Any negative otherUid marks the conversation as special; zero and positive uids count as
     * ordinary. The argument must not be null.
     */
    public static boolean isSpecialConversation(Conversation conversation) {
        return conversation.otherUid < 0;
    }

    public static Conversation getConversationById(long id) {
        ConversationRepository repository = RepositoryFactory.createConversationRepository();
        return repository.getById(id);
    }

    /**
     * Looks up by conversation id together with the local uid, so each local account sees its own
     * copy of a special conversation.
     */
    public static Conversation getSpecialConversation(long conversationId, long localUid) {
        ConversationRepository repository = RepositoryFactory.createConversationRepository();
        return repository.getByConversationIdAndLocalUid(conversationId, localUid);
    }

    /**
     * The group-message conversation is the special conversation with id -1 for the given local
     * uid.
     */
    public static Conversation getGroupMsgConversation(long localUid) {
        return getSpecialConversation(-1L, localUid);
    }

    /**
     * An id of 0 or less means "unknown" and goes straight to the lookup by the (localUid,
     * otherUid) pair. A positive id is tried as a primary key first and falls back to the pair
     * when that row is missing. For example, savePrivateChatMsg passes id 0 and always matches by
     * uid pair.
     */
    public static Conversation getConversation(long id, long otherUid) {
        Conversation conversation = null;
        ConversationRepository repository = RepositoryFactory.createConversationRepository();
        Long localUid = CommonPresenter.getLocalUid();
        if (id <= 0) {
            conversation = repository.getByUidPair(localUid, otherUid);
        } else {
            conversation = repository.getById(id);
            if (conversation == null) {
                conversation = repository.getByUidPair(localUid, otherUid);
            }
        }

        return conversation;
    }

    /**
     * The nickname and avatar are used only when a new conversation must be created; an existing
     * conversation keeps its stored values.
     */
    public static Conversation getOrCreateConversation(long id, long otherUid, String otherNickname, String otherAvatarUrl) {
        Conversation conversation = getConversation(id, otherUid);
        if (conversation == null) {
            conversation = createAndSaveConversation(otherUid, otherNickname, otherAvatarUrl);
        }

        return conversation;
    }

    /**
     * Both timestamps come from a single clock read, so a new conversation's creation and
     * last-update times are equal. Identity starts at 0, and the object passed to insertOrUpdate
     * is returned.
     */
    public static Conversation createAndSaveConversation(long otherUid, String otherNickname, String otherAvatarUrl) {
        Conversation conversation = new Conversation();
        conversation.setLocalUid(CommonPresenter.getLocalUid());
        conversation.setOtherUid(otherUid);
        conversation.setOtherNickname(otherNickname);
        conversation.setOtherAvatarUrl(otherAvatarUrl);
        conversation.setIdentity(0L);

        long timestamp = System.currentTimeMillis();
        conversation.setCreateTime(timestamp);
        conversation.setLastUpdateTime(timestamp);

        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        conversationRepository.insertOrUpdate(conversation);

        return conversation;
    }

    public static User getUser(long id) {
        UserRepository repository = RepositoryFactory.createUserRepository();
        return repository.getByUid(id);
    }

    /**
     * Adds an older page of messages in front of the displayed list. The caller's msgsFromDb is
     * reversed in place into oldest-first order, converted with separators, and then inserted at
     * index 0. messagesMore cannot be empty here, because every input message yields at least one
     * item. Example: the newest older message is 10:00 and the first shown item is 10:45. The
     * 45-minute gap exceeds 30 minutes, so a separator labelled with 10:45 goes before the old
     * first item and ends up between the two pages.
     */
    public static void joinChatMessageList(List<ChatMessageVO> messagesRaw, List<ChatMessage> msgsFromDb,
                                           Account localUser, User otherUser) {
        if (messagesRaw == null || msgsFromDb == null || msgsFromDb.size() == 0) {
            return;
        }

        // Here coz chatMsges come in desc order, maybe we do need to reverse the order.
        Collections.reverse(msgsFromDb);

        List<ChatMessageVO> messagesMore = transformChatMessageList(msgsFromDb, localUser, otherUser);
        // With an empty displayed list there is no boundary to compare, so no separator is added
        // between the pages.
        if (messagesRaw.size() > 0) {
            ChatMessageVO firstMsg = messagesRaw.get(0);
            ChatMessageVO lastMsg = messagesMore.get(messagesMore.size() - 1);
            if (firstMsg.createTime - lastMsg.createTime > CHAT_TIME_INTERVAL) {
                messagesRaw.add(0, createSeparatorChatMessage(firstMsg.createTime));
            }
        }

        messagesRaw.addAll(0, messagesMore);
    }

    /**
     * Adds one new message at the end of the displayed list. A separator labelled with the new
     * message's time is added first when it is more than 30 minutes after the current last item. A
     * null list is ignored before any conversion work is done.
     */
    public static void addToChatMessageList(List<ChatMessageVO> messages, ChatMessage newMessage,
                                            Account localUser, User otherUser) {
        if (messages == null) {
            return;
        }

        ChatMessageVO messageVO = transformChatMessage(newMessage, localUser, otherUser);
        if (messages.size() == 0) {
            // Here coz this is the first msg.
            messages.add(messageVO);
        } else {
            ChatMessageVO lastNewMsg = messages.get(messages.size() - 1);
            if (messageVO.createTime - lastNewMsg.createTime > CHAT_TIME_INTERVAL) {
                messages.add(createSeparatorChatMessage(newMessage.createTime));
            }
            messages.add(messageVO);
        }

        // The random-message tip, if due, is added after the message itself.
        checkIfNeedShowRandomMsgTips(messages, newMessage);
    }

    /**
     * The preference flag is set as soon as the tip is added. The tip therefore appears at most
     * once while that preference stays true, whichever list path triggers it.
     */
    private static void checkIfNeedShowRandomMsgTips(List<ChatMessageVO> messages, ChatMessage newMessage) {
        if (newMessage.randomMsg && !PrefUtil.getBoolean("random_message_chat_tips", false)) {
            messages.add(createSystemTipsMessage(MyApplication.getContext().getString(R.string.private_chat_tips_random_msg)));
            PrefUtil.setBoolean("random_message_chat_tips", true);
        }
    }

    /**
     * Works in a single pass. Each gap check compares the raw createTime of the previous
     * ChatMessage, not the last display item, so separators and tips never affect the comparison.
     * The first message never gets a separator. Example: messages at 09:00, 09:20 and 10:00 give
     * one separator, before 10:00, because only that gap (40 minutes) exceeds 30.
     */
    private static List<ChatMessageVO> transformChatMessageList(List<ChatMessage> messages, Account localUser, User otherUser) {
        List<ChatMessageVO> messageVOs = new ArrayList<>();
        // Then we need do 2 things:
        // 1. transform ChatMessage to ChatMessageVO.
        // 2. if 2 msgs' period larger than CHAT_TIME_INTERVAL, add a dateSeparator.
        ChatMessage lastMsg = null;
        for (ChatMessage msg : messages) {
            if (lastMsg != null && msg.createTime - lastMsg.createTime > CHAT_TIME_INTERVAL) {
                ChatMessageVO separatorMsg = createSeparatorChatMessage(msg.createTime);
                messageVOs.add(separatorMsg);
            }
            ChatMessageVO messageVO = transformChatMessage(msg, localUser, otherUser);
            messageVOs.add(messageVO);
            checkIfNeedShowRandomMsgTips(messageVOs, msg);
            lastMsg = msg;
        }

        return messageVOs;
    }

    /**
     * Display type 1 is a time separator; its label comes from getRelativiTime of the given time,
     * and no other field is set.
     */
    public static ChatMessageVO createSeparatorChatMessage(long msgCreateTime) {
        ChatMessageVO separatorMsg = new ChatMessageVO();
        separatorMsg.type = 1;
        separatorMsg.timeSeparatorContent = getRelativiTime(msgCreateTime);
        return separatorMsg;
    }

    /**
     * Display type 100 is a system tip. It reuses the timeSeparatorContent field to carry its
     * text.
     */
    public static ChatMessageVO createSystemTipsMessage(String msgContent) {
        ChatMessageVO tipsMsg = new ChatMessageVO();
        tipsMsg.type = 100;
        tipsMsg.timeSeparatorContent = msgContent;
        return tipsMsg;
    }

    /**
     * Copies the stored fields with ObjectCopyUtil, then picks the display type and avatar from
     * contentType and direction. A message counts as sent when senderUid equals localUid: sent
     * messages take the odd type and received ones the even type. The mapping is 1→2/3, 2→4/5,
     * 3→6/7, 101→8/9, 102→10/11, 4→12/13, 103→14/15, 104→16/17, 6→18/19 and 7→20/21. Any other
     * contentType keeps whatever type and avatar the copy produced. localUser or otherUser must be
     * non-null for whichever side a message falls on.
     */
    public static ChatMessageVO transformChatMessage(ChatMessage msg, Account localUser, User otherUser) {
        ChatMessageVO messageVO = ObjectCopyUtil.copyObject(msg, ChatMessageVO.class);
        if (msg.contentType == 1) {
            if (msg.senderUid == msg.localUid) {
                // Send text message.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 3;
            } else {
                // Receive text message.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 2;
            }
        } else if (msg.contentType == 2) {
            if (msg.senderUid == msg.localUid) {
                // Send img message.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 5;
            } else {
                // Receive img message.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 4;
            }
        } else if (msg.contentType == 3) {
            if (msg.senderUid == msg.localUid) {
                // Send video message.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 7;
            } else {
                // Receive video message.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 6;
            }
        } else if (msg.contentType == 101) {
            if (msg.senderUid == msg.localUid) {
                // Send gift message.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 9;
            } else {
                // Receive gift message.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 8;
            }
        } else if (msg.contentType == 102) {
            if (msg.senderUid == msg.localUid) {
                // Send chat action.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 11;
            } else {
                // Receive chat action.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 10;
            }
        } else if (msg.contentType == 4) {
            if (msg.senderUid == msg.localUid) {
                // Send audio message.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 13;
            } else {
                // Receive audio message.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 12;
            }
        } else if (msg.contentType == 103) {
            if (msg.senderUid == msg.localUid) {
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 15;
            } else {
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 14;
            }
        } else if (msg.contentType == 104) {
            if (msg.senderUid == msg.localUid) {
                // Send mp donate.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 17;
            } else {
                // Receive mp donate.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 16;
            }
        } else if (msg.contentType == 6) {
            if (msg.senderUid == msg.localUid) {
                // Send red packet.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 19;
            } else {
                // Receive red packet.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 18;
            }
        } else if (msg.contentType == 7) {
            if (msg.senderUid == msg.localUid) {
                // Send exchange message.
                messageVO.senderAvatarUrl = localUser.getAvatarUrl();
                messageVO.type = 21;
            } else {
                // Receive exchange message.
                messageVO.senderAvatarUrl = otherUser.getAvatarUrl();
                messageVO.type = 20;
            }
        }

        return messageVO;
    }


    /**
     * Builds, but does not save, the local row for an outgoing media file: type 0 is image, 1 is
     * video and 2 is audio. Any other type returns null. The caller stores the row and passes its
     * id to the matching executeSend method. The resourceType values set here match those the send
     * methods force on MessageResourceParams.
     */
    public static ChatMessage createLocalChatMessageByMediaFile(MediaFile mediaFile, long conversationId, long localId, int unlockMp) {
        ChatMessage message = new ChatMessage();
        message.senderUid = localId;
        message.localUid = localId;
        message.setConversationId(conversationId);

        if (mediaFile.getType() == 0) {
            // Image.
            message.contentType = 2;
            message.resourceType = 1;
            message.resourceUrl = mediaFile.getPath();
        } else if (mediaFile.getType() == 1) {
            // Video.
            message.contentType = 3;
            message.resourceType = 3;
            message.resourceUrl = mediaFile.getPath();
            message.coverUrl = mediaFile.getCover();
            message.resourceWidth = mediaFile.getWidth();
            message.resourceHeight = mediaFile.getHeight();
        } else if (mediaFile.getType() == 2) {
            // Audio.
            message.contentType = 4;
            message.resourceType = 2;
            message.resourceUrl = mediaFile.getPath();
            message.resourceDuration = mediaFile.getDuration();
        } else {
            // Unsupported media types return before the unlock price, time or status are set, so
            // callers must check for null.
            return null;
        }

        message.unlockPrice = unlockMp;
        message.createTime = System.currentTimeMillis();
        // Still sending.
        message.status = 1;
        return message;
    }


    /**
     * Looks up by the local row id, which is the id executeSend methods receive as localMessageId.
     */
    public static ChatMessage getChatMessageById(long id) {
        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();
        return chatMessageRepository.getById(id);
    }

    /**
     * Looks up by the server-assigned msgId, which is only set once a send has succeeded.
     */
    public static ChatMessage getChatMessageByMsgId(String msgId) {
        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();
        return chatMessageRepository.getByMsgId(msgId);
    }

    /**
     * Stamps the update time with the current clock before the upsert; null is ignored.
     */
    public static void saveUser(User user) {
        if (user == null) {
            return;
        }

        user.setUpdateTime(System.currentTimeMillis());
        UserRepository userRepository = RepositoryFactory.createUserRepository();
        userRepository.insertOrUpdate(user);
    }

    /**
     * Stores a gift as content type 101 with no msgId. The gift's uid fills both localUid and
     * senderUid, so transformChatMessage always shows it as sent (type 9). The gift's image, name,
     * count and worth are stored in the resource URL, name, count and duration fields.
     */
    public static ChatMessage saveAsChatMessage(final long conversationId, GiftDonationEntity giftEntity) {
        ChatMessage msg = new ChatMessage();
        msg.setConversationId(conversationId);
        msg.setMsgId(null);
        msg.setLocalUid(giftEntity.uid);
        msg.setSenderUid(giftEntity.uid);
        msg.setContentType(101);
        msg.setResourceUrl(giftEntity.giftImgUrl);
        msg.setResourceName(giftEntity.giftName);
        msg.setResourceCount(giftEntity.num);
        msg.setResourceDuration(giftEntity.worth);
        msg.setCreateTime(System.currentTimeMillis());
        saveChatMessage(msg);

        return msg;
    }

    /**
     * Stores an MP donation as content type 104. Sender and local uid come separately from the VO,
     * so the display direction depends on whether they match. The content is the text that
     * genPrivateChatMsgTips later wraps with "MP".
     */
    public static ChatMessage saveAsChatMessage(final long conversationId, MpDonationVO mpDonation) {
        ChatMessage msg = new ChatMessage();
        msg.setConversationId(conversationId);
        msg.setMsgId(null);
        msg.setLocalUid(mpDonation.localUid);
        msg.setSenderUid(mpDonation.senderUid);
        msg.setContentType(104);
        msg.setContent(mpDonation.content);
        msg.setCreateTime(System.currentTimeMillis());
        saveChatMessage(msg);

        return msg;
    }

    /**
     * Single upsert used by the send and local-save paths; the repository decides between insert
     * and update.
     */
    public static void saveChatMessage(ChatMessage message) {
        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();
        chatMessageRepository.insertOrUpdate(message);
    }

    public static void saveConversation(Conversation conversation) {
        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        conversationRepository.insertOrUpdate(conversation);
    }

    /**
     * The generic copy cannot fill contentType because the entity names it chatMsgType, so it is
     * set by hand. resourceInfo is copied separately only when the field copy left it null. The
     * result then goes through the validated save.
     */
    public static void savePrivateChatMsgEntity(PrivateChatMsgEntity entity) {
        PrivateChatMsg incomingChatMsg = ObjectCopyUtil.copyObject(entity, PrivateChatMsg.class);

        // The entity carries the content type as 'chatMsgType'.
        incomingChatMsg.contentType = entity.chatMsgType;
        if (incomingChatMsg.resourceInfo == null && entity.resourceInfo != null) {
            incomingChatMsg.resourceInfo = ObjectCopyUtil.copyObject(entity.resourceInfo, PrivateChatResourceMsg.class);
        }

        savePrivateChatMsg(incomingChatMsg);
    }

    /**
     * Only gifts with bizType "message" addressed to the current local uid are stored. The message
     * built by fromGiftDonateMsg skips the isValid check.
     */
    public static void saveGiftDonateMsg(GiftDonateMsg giftMsg) {
        if (giftMsg == null || !"message".equals(giftMsg.bizType)) {
            Logger.d2(LOG_TAG, "unable to save GiftDonateMsg due to is null or invalid bizType!");
            return;
        }

        UserLogic userLogic = LogicFactory.getUserLogic(MyApplication.getContext());
        if (userLogic.getLocalUid() != giftMsg.receiverUid) {
            Logger.d2(LOG_TAG, "unable to save GiftDonateMsg due to msg.receiverUid is not equal to local uid!");
            return;
        }

        PrivateChatMsg chatMsg = new PrivateChatMsg();
        chatMsg.fromGiftDonateMsg(giftMsg);
        savePrivateChatMsg(chatMsg, false);
    }

    /**
     * Needs bizType "message" but, unlike the gift path, does not compare the receiver with the
     * local uid before saving.
     */
    public static void saveMpDonateMsg(MpDonateMsg mpMsg) {
        if (mpMsg == null || !"message".equals(mpMsg.bizType)) {
            Logger.d2(LOG_TAG, "unable to save MpDonateMsg due to is null or invalid bizType!");
            return;
        }

        PrivateChatMsg chatMsg = new PrivateChatMsg();
        chatMsg.fromMpDonateMsg(mpMsg);
        savePrivateChatMsg(chatMsg, false);
    }

    /**
     * Needs a positive fromUid; the message built by fromChatInviteMsg is saved without the
     * isValid check.
     */
    public static void saveChatInviteMsg(ChatInviteMsg chatInviteMsg) {
        if (chatInviteMsg == null || chatInviteMsg.fromUid <= 0) {
            Logger.d2(LOG_TAG, "unable to save GiftDonateMsg due to is null or no fromUid!");
            return;
        }

        PrivateChatMsg chatMsg = new PrivateChatMsg();
        chatMsg.fromChatInviteMsg(chatInviteMsg);
        savePrivateChatMsg(chatMsg, false);
    }

    /**
     * Default entry for incoming chat messages: null or invalid input is rejected and logged, not
     * saved.
     */
    public static void savePrivateChatMsg(PrivateChatMsg incomingChatMsg) {
        savePrivateChatMsg(incomingChatMsg, true);
    }

    /**
     * Acts only on audio (content type 4). For such a message, resourceInfo must be non-null
     * because its URL is read without a check.
     */
    public static void downloadMsgResource(PrivateChatMsg incomingChatMsg) {
        if (incomingChatMsg == null) {
            return;
        }

        // Now only support audio.
        if (incomingChatMsg.contentType != 4) {
            return;
        }

        Storage.getLocalCatchFilePathForMp3File(incomingChatMsg.resourceInfo.resourceUrl);
    }

    /**
     * With checkValid false, the null and isValid guard is skipped and the caller must supply a
     * valid message. A single timestamp is reused for the user update, the fallback creation time
     * and the conversation update, so all three match.
     */
    public static void savePrivateChatMsg(PrivateChatMsg incomingChatMsg, boolean checkValid) {
        if (checkValid && (incomingChatMsg == null || !incomingChatMsg.isValid())) {
            Logger.d2(LOG_TAG, "unable to save PrivateChatMsg due to is null or invalid!");
            return;
        }

        long localUid = CommonPresenter.getLocalUid();
        long timestamp = System.currentTimeMillis();

        // 1. find or auto create user.
        UserRepository userRepository = RepositoryFactory.createUserRepository();
        // The sender's stored name and avatar are overwritten with whatever this message carries,
        // so the newest message always decides the cached profile. An unknown sender gets a new
        // User with only its uid preset.
        User otherUser = userRepository.getByUid(incomingChatMsg.senderUid);
        if (otherUser == null) {
            otherUser = new User();
            otherUser.setId(incomingChatMsg.senderUid);
        }

        otherUser.setName(incomingChatMsg.senderNickname);
        otherUser.setAvatarUrl(incomingChatMsg.senderAvatarUrl);
        otherUser.setUpdateTime(timestamp);
        userRepository.insertOrUpdate(otherUser);

        // 2. find or auto create conversation.
        Conversation conversation = getOrCreateConversation(0, otherUser.getId(),
                otherUser.getName(), otherUser.getAvatarUrl());

        // 3. first save former content as a separate msg sent by the local user.
        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();
        // Only text messages with non-empty formerContent produce an extra message. It is stored
        // as sent by the local user and dated 5 seconds before the incoming one so it sorts in
        // front. Example: incoming createTime 1,000,000 gives the former message 995,000.
        if (incomingChatMsg.contentType == 1 && StringUtils.isNotEmpty(incomingChatMsg.formerContent)) {
            ChatMessage formerMsg = ObjectCopyUtil.copyObject(incomingChatMsg, ChatMessage.class);
            formerMsg.setConversationId(conversation.getId());
            formerMsg.setSenderUid(localUid);
            formerMsg.setLocalUid(localUid);
            formerMsg.setContent(incomingChatMsg.formerContent);

            // Here coz wanted to be displayed prior to original content.
            long msgCreateTime = incomingChatMsg.createTime > 0 ? incomingChatMsg.createTime : timestamp;
            long formerMsgCreateTime = msgCreateTime - 5000;
            formerMsg.setCreateTime(formerMsgCreateTime);
            chatMessageRepository.insertOrUpdate(formerMsg);
        }

        // 4. then insert or update ChatMessage, copying resource info as well.
        ChatMessage newChatMsg = ObjectCopyUtil.copyObject(incomingChatMsg, ChatMessage.class);
        if (incomingChatMsg.resourceInfo != null) {
            newChatMsg.setResourceType(incomingChatMsg.resourceInfo.resourceType);
            newChatMsg.setResourceUrl(incomingChatMsg.resourceInfo.resourceUrl);
            newChatMsg.setResourceDuration(incomingChatMsg.resourceInfo.resourceDuration);
            newChatMsg.setCoverUrl(incomingChatMsg.resourceInfo.coverUrl);
            newChatMsg.setResourceWidth(incomingChatMsg.resourceInfo.width);
            newChatMsg.setResourceHeight(incomingChatMsg.resourceInfo.height);

            newChatMsg.setResourceName(incomingChatMsg.resourceInfo.resourceName);
            newChatMsg.setResourceCount(incomingChatMsg.resourceInfo.resourceCount);
        }

        // A createTime of 0 or less falls back to the local clock read above.
        newChatMsg.setCreateTime(incomingChatMsg.createTime > 0 ? incomingChatMsg.createTime : timestamp);
        // localUid is forced to the current user, so transformChatMessage's direction check
        // compares the sender with this account.
        newChatMsg.setLocalUid(localUid);
        newChatMsg.setConversationId(conversation.getId());
        newChatMsg.setIdentity(incomingChatMsg.identity);
        newChatMsg.setRelativeIdentity(incomingChatMsg.relativeIdentity);

        chatMessageRepository.insertOrUpdate(newChatMsg);

        // 5. save conversation.
        conversation.setLastMsgId(newChatMsg.getId());
        conversation.setLastMsgTips(genPrivateChatMsgTips(newChatMsg, incomingChatMsg.content, localUid, incomingChatMsg.senderUid));
        // Every stored incoming message raises the unread count by one; the formerContent copy
        // does not add to it.
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(timestamp);

        conversation.setIdentity(incomingChatMsg.identity);
        conversation.setRelativeIdentity(incomingChatMsg.relativeIdentity);
        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        conversationRepository.insertOrUpdate(conversation);

        // 6. Emit event.
        EventBus.getDefault().post(new ChatMessageEvent(incomingChatMsg.senderUid, newChatMsg));
    }

    /**
     * Records the outcome of a voice or video call as a content type 102 message. Without a passed
     * conversation, one is found or created by uid pair, and the event is dropped if that yields
     * null or an id of 0 or less. The event fields are stored in the resource columns: action in
     * type, media type in URL, payer flag in count and money in duration.
     */
    public static void handleVideoChatActionEvent(VideoChatActionEvent event, Account localUser, Conversation conversation) {
        if (conversation == null) {
            conversation = PrivateChatPresenter.getOrCreateConversation(0, event.otherUid, event.otherNickName, event.otherAvatarUrl);
            if (conversation == null || conversation.getId() <= 0) {
                Logger.d2(LOG_TAG, " ignore VideoChatActionEvent because conversation is null!");
                return;
            }
        }

        long localUid = CommonPresenter.getLocalUid();

        ChatMessage newChatMsg = new ChatMessage();
        newChatMsg.setConversationId(conversation.getId());
        newChatMsg.setLocalUid(localUid);
        newChatMsg.setContentType(102);
        newChatMsg.setCreateTime(System.currentTimeMillis());

        String actionTxt;
        String lastMsgTips;

        newChatMsg.setResourceType(event.action);
        newChatMsg.setResourceUrl(event.mediaType);
        newChatMsg.setResourceCount(event.isPayer);
        newChatMsg.setResourceDuration(event.money);

        // Direction decides which side the bubble appears on: when the local user received the
        // call, the other party is recorded as the sender.
        if (event.isReceiver) {
            newChatMsg.setSenderUid(event.otherUid);
        } else {
            newChatMsg.setSenderUid(localUid);
        }

        // Action 1 is a finished call, labelled with its clock-formatted length and worded by
        // whether mediaType is "voice". Action 2 is a rejected call. Every other action value is
        // treated as cancelled, and for 2 and the others the wording depends on isReceiver.
        if (event.action == 1) {
            // finish.
            if ("voice".equals(event.mediaType)) {
                actionTxt = lastMsgTips = "语音通话结束" + " " + TimeUtils.getClockTime(event.timeLength);
            } else {
                actionTxt = lastMsgTips = "视频通话结束" + " " + TimeUtils.getClockTime(event.timeLength);
            }
        } else if (event.action == 2) {
            // reject.
            if (event.isReceiver) {
                actionTxt = lastMsgTips = "已拒绝";
                lastMsgTips = "已拒绝来电";
            } else {
                actionTxt = "对方未接听，请稍后再拨";
                lastMsgTips = actionTxt;
            }
        } else {
            // cancel.
            if (event.isReceiver) {
                actionTxt = lastMsgTips = "未接听";
                lastMsgTips = "未接听来电";
            } else {
                actionTxt = lastMsgTips = "已取消";
                lastMsgTips = "已取消拨打";
            }
        }

        // actionTxt fills the chat bubble, while lastMsgTips becomes the conversation-list
        // preview; the two differ in some reject and cancel cases.
        newChatMsg.setContent(actionTxt);

        PrivateChatPresenter.saveChatMessage(newChatMsg);

        conversation.setLastMsgId(newChatMsg.getId());
        conversation.setLastMsgTips(lastMsgTips);
        // The unread count rises for every recorded call event, whichever side started the call.
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(System.currentTimeMillis());

        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        conversationRepository.insertOrUpdate(conversation);

        // Posted under the other party's uid whichever side started the call, so the open chat
        // with that user receives the new row.
        EventBus.getDefault().post(new ChatMessageEvent(event.otherUid, newChatMsg));
    }

    /**
     * Returns "" for a null message. A random message gets its fixed tip before contentType is
     * checked at all. Text (1) returns txtContent unchanged. For 101, 2, 3 and 4 the wording
     * depends on whether senderUid equals localUid. For 104, txtContent is wrapped with "MP" and
     * ensureNotEmpty. Types 6 and 7 use one text for both directions, and any other type gets a
     * generic text.
     */
    public static String genPrivateChatMsgTips(ChatMessage msg, String txtContent, long localUid, long senderUid) {
        if (msg == null) {
            return "";
        }

        if (msg.randomMsg) {
            return "收到了1个漂流瓶";
        }

        switch (msg.contentType) {
            case 1:
                break;

            case 101:
                if (senderUid == localUid) {
                    txtContent = "我发送了1条礼物";
                } else {
                    txtContent = "给你发送了1条礼物";
                }
                break;
            case 2:
                if (senderUid == localUid) {
                    txtContent = "我发送了1条图片";
                } else {
                    txtContent = "给你发送了1条图片";
                }
                break;
            case 3:
                if (senderUid == localUid) {
                    txtContent = "我发送了1条视频";
                } else {
                    txtContent = "给你发送了1条视频";
                }
                break;
            case 4:
                if (senderUid == localUid) {
                    txtContent = "我发送了1条语音";
                } else {
                    txtContent = "给你发送了1条语音";
                }
                break;
            case 104:
                if (senderUid == localUid) {
                    txtContent = "我赠送了" + StringUtils.ensureNotEmpty(txtContent) + "MP";
                } else {
                    txtContent = "赠送给你" + StringUtils.ensureNotEmpty(txtContent) + "MP";
                }
                break;

            case 6:
                txtContent = "给你发送了1个红包";
                break;

            case 7:
                txtContent = "给你发送了1个消息";
                break;

            default:
                txtContent = "发送了1条信息";
                break;
        }

        return txtContent;
    }

    /**
     * Compares calendar year and day-of-year of the message with the current clock. The same day
     * uses TIME_DF. A day-of-year difference of exactly 1 in the same year uses
     * DATE_TIME_YESTERDAY_DF, in either direction. Other days of the same year use
     * DATE_TIME_MONTH_DF, and any other year uses DATE_TIME_DF. Example: a message from 31
     * December viewed on 1 January falls in a different year, so it gets the full DATE_TIME_DF
     * format.
     */
    public static String getRelativiTime(long createdAt) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar createdCalendar = Calendar.getInstance();
        createdCalendar.setTimeInMillis(createdAt);

        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int createdYear = createdCalendar.get(Calendar.YEAR);
        int createdDayOfYear = createdCalendar.get(Calendar.DAY_OF_YEAR);

        if (Math.abs(nowYear - createdYear) == 0) {
            int diff = nowDayOfYear - createdDayOfYear;
            if (Math.abs(diff) == 0) {
                return DateUtil.TIME_DF.format(createdCalendar.getTime());
            } else if (Math.abs(diff) == 1) {
                return DateUtil.DATE_TIME_YESTERDAY_DF.format(createdCalendar.getTime());
            } else {
                return DateUtil.DATE_TIME_MONTH_DF.format(createdCalendar.getTime());
            }
        } else {
            return DateUtil.DATE_TIME_DF.format(createdCalendar.getTime());
        }
    }

}
