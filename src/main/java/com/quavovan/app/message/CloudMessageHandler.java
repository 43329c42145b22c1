/*
 * Singleton that parses cloud push payloads and routes them. handleMessage looks the type name up
 * in a table built from MESSAGE_TYPES and parses the body with Gson. It stores chat and system
 * messages for the logged-in user on the calling thread, then posts the message to the main thread
 * for every live listener. Listeners are kept as weak references guarded by the instance lock,
 * which addListener, removeListener and the snapshot in dispatch all take. The listener calls
 * themselves run outside that lock.
 */
package com.quavovan.app.message;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.ObjectCopyUtil;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.event.RefreshSysMsgListEvent;
import com.quavovan.app.log.Logger;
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
import com.quavovan.app.presentation.presenter.CommonPresenter;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a cloud push payload into its message.entity type, stores chat and system messages for
 * the screens that read them, and hands the message to every registered CloudMessageListener.
 * <p>
 * A payload is a message type plus a JSON body. The type is the simple name of the entity class,
 * e.g. "PrivateChatMsg"; the body holds that class's fields.
 */
public class CloudMessageHandler {

    private static final String LOG_TAG = "[CloudMessageHandler] ";

    /**
     * Created on the first getInstance call; the class lock makes concurrent first calls share one
     * instance.
     */
    private static CloudMessageHandler INSTANCE;

    /**
     * Each class listed here also needs a branch in the static dispatch and an overload in
     * CloudMessageListener. A class listed without a branch would be parsed and stored but would
     * reach no listener. Simple names are the map keys, so two classes sharing a simple name would
     * leave only the later one.
     */
    private static final Class<?>[] MESSAGE_TYPES = {
            CallInviteMsg.class, ChatInviteMsg.class, ChatJoinMsg.class, ChatRobMsg.class,
            ChatStatusMsg.class, FeedNewMsg.class, GiftDonateMsg.class, InCallMsg.class,
            LevelUpgradeMsg.class, LiveMemberInviteMsg.class, LogUploadMsg.class,
            MatchRankMsg.class, MpDonateMsg.class, MusicDownloadMsg.class, NewerProcessMsg.class,
            NotifyMercyMsg.class, PrivateChatMsg.class, SysRingMsg.class, TaskRewardableMsg.class
    };

    /**
     * Written only in the constructor; handleMessage reads it without the lock.
     */
    private final Map<String, Class<?>> mTypes = new HashMap<>();
    /**
     * Listeners are held weakly, so an Activity that registered one and was destroyed is not
     * kept alive; it removes its listener when destroyed, so it gets no more messages.
     */
    private final List<WeakReference<CloudMessageListener>> mListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so every listener call runs on the main thread whatever thread
     * handleMessage was called on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private CloudMessageHandler() {
        for (Class<?> type : MESSAGE_TYPES) {
            mTypes.put(type.getSimpleName(), type);
        }
    }

    public static synchronized CloudMessageHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CloudMessageHandler();
        }
        return INSTANCE;
    }

    /**
     * Adding the same listener twice keeps one registration.
     */
    public synchronized void addListener(CloudMessageListener listener) {
        if (listener == null) {
            return;
        }
        // Compares by identity (==), not equals. Cleared references found here are left for
        // dispatch to prune.
        for (WeakReference<CloudMessageListener> ref : mListeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        mListeners.add(new WeakReference<>(listener));
    }

    public synchronized void removeListener(CloudMessageListener listener) {
        // Walks backward so that removing an entry does not skip the next one. Passing null drops
        // every cleared reference, since a cleared ref's get() also returns null.
        for (int i = mListeners.size() - 1; i >= 0; i--) {
            if (mListeners.get(i).get() == listener) {
                mListeners.remove(i);
            }
        }
    }

    /**
     * Parses one payload. Unknown types and malformed bodies are logged and dropped. Returns the
     * parsed message, or null.
     */
    public Object handleMessage(String msgType, String body) {
        // A null type is treated like an unknown one. Lookup is by exact, case-sensitive simple
        // name, so "privateChatMsg" is unknown.
        Class<?> type = msgType == null ? null : mTypes.get(msgType);
        if (type == null) {
            Logger.d2(LOG_TAG, "[handleMessage] unknown message type=" + msgType);
            return null;
        }
        Object msg;
        try {
            // A null or empty body parses as "{}", giving an instance with field defaults, such as
            // a PrivateChatMsg with unlockPrice -1 and senderUid 0.
            msg = mGson.fromJson(StringUtils.isEmpty(body) ? "{}" : body, type);
        } catch (JsonSyntaxException e) {
            Logger.d2(LOG_TAG, "[handleMessage] bad body for type=" + msgType + ", e=" + e.getMessage());
            return null;
        }
        // Gson returns null for a body that is the JSON literal null.
        if (msg == null) {
            return null;
        }
        // Storing happens on the calling thread. Listeners run only later, when the main thread
        // runs the posted Runnable.
        store(msg);
        dispatch(msg);
        return msg;
    }

    /**
     * Chat messages go into the conversation tables and system notices into the system message
     * table, both only while a user is logged in.
     */
    private void store(Object msg) {
        // A non-positive uid means no user is logged in; the message is then not stored but is
        // still dispatched.
        long localUid = CommonPresenter.getLocalUid();
        if (localUid <= 0) {
            return;
        }
        if (msg instanceof PrivateChatMsg) {
            PrivateChatMsg chatMsg = (PrivateChatMsg) msg;
            PrivateChatPresenter.savePrivateChatMsg(chatMsg);
            PrivateChatPresenter.downloadMsgResource(chatMsg);
        } else if (msg instanceof GiftDonateMsg) {
            PrivateChatPresenter.saveGiftDonateMsg((GiftDonateMsg) msg);
        } else if (msg instanceof MpDonateMsg) {
            PrivateChatPresenter.saveMpDonateMsg((MpDonateMsg) msg);
        } else if (msg instanceof ChatInviteMsg) {
            PrivateChatPresenter.saveChatInviteMsg((ChatInviteMsg) msg);
        } else if (msg instanceof SysRingMsg) {
            // ObjectCopyUtil copies the fields into a new SysMessage, whose uid is then set to the
            // local user before saving. The event and the unread-count check that follow refresh
            // what shows system messages.
            SysMessage sysMessage = ObjectCopyUtil.copyObject(msg, SysMessage.class);
            sysMessage.setUid(localUid);
            SysMessagePresenter.saveSysMessage(sysMessage);
            EventBus.getDefault().post(new RefreshSysMsgListEvent());
            UserCacheManager.getInstance().checkSysMsgUnreadCountImmediately(localUid);
        }
    }

    private void dispatch(final Object msg) {
        // The live listeners are copied under the lock and called outside it, so a listener may
        // add or remove listeners during its call. A listener removed after the copy still gets
        // this message.
        final List<CloudMessageListener> listeners = new ArrayList<>();
        synchronized (this) {
            // The backward walk removes cleared references in place, and add(0, ...) restores
            // registration order. For example, refs [A, B, cleared C] visit C (dropped), then B,
            // then A, giving [A, B].
            for (int i = mListeners.size() - 1; i >= 0; i--) {
                CloudMessageListener listener = mListeners.get(i).get();
                if (listener == null) {
                    mListeners.remove(i);
                } else {
                    listeners.add(0, listener);
                }
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CloudMessageListener listener : listeners) {
                    dispatch(listener, msg);
                }
            }
        });
    }

    /**
     * Chooses the onMessage overload from the message's runtime class. None of the message classes
     * extends another, so branch order does not matter, and an object of any other class is
     * ignored.
     */
    private static void dispatch(CloudMessageListener listener, Object msg) {
        if (msg instanceof CallInviteMsg) {
            listener.onMessage((CallInviteMsg) msg);
        } else if (msg instanceof ChatInviteMsg) {
            listener.onMessage((ChatInviteMsg) msg);
        } else if (msg instanceof ChatJoinMsg) {
            listener.onMessage((ChatJoinMsg) msg);
        } else if (msg instanceof ChatRobMsg) {
            listener.onMessage((ChatRobMsg) msg);
        } else if (msg instanceof ChatStatusMsg) {
            listener.onMessage((ChatStatusMsg) msg);
        } else if (msg instanceof FeedNewMsg) {
            listener.onMessage((FeedNewMsg) msg);
        } else if (msg instanceof GiftDonateMsg) {
            listener.onMessage((GiftDonateMsg) msg);
        } else if (msg instanceof InCallMsg) {
            listener.onMessage((InCallMsg) msg);
        } else if (msg instanceof LevelUpgradeMsg) {
            listener.onMessage((LevelUpgradeMsg) msg);
        } else if (msg instanceof LiveMemberInviteMsg) {
            listener.onMessage((LiveMemberInviteMsg) msg);
        } else if (msg instanceof LogUploadMsg) {
            listener.onMessage((LogUploadMsg) msg);
        } else if (msg instanceof MatchRankMsg) {
            listener.onMessage((MatchRankMsg) msg);
        } else if (msg instanceof MpDonateMsg) {
            listener.onMessage((MpDonateMsg) msg);
        } else if (msg instanceof MusicDownloadMsg) {
            listener.onMessage((MusicDownloadMsg) msg);
        } else if (msg instanceof NewerProcessMsg) {
            listener.onMessage((NewerProcessMsg) msg);
        } else if (msg instanceof NotifyMercyMsg) {
            listener.onMessage((NotifyMercyMsg) msg);
        } else if (msg instanceof PrivateChatMsg) {
            listener.onMessage((PrivateChatMsg) msg);
        } else if (msg instanceof SysRingMsg) {
            listener.onMessage((SysRingMsg) msg);
        } else if (msg instanceof TaskRewardableMsg) {
            listener.onMessage((TaskRewardableMsg) msg);
        }
    }
}
