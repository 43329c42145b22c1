/*
 * Mixes network data with local data. The greeting-user list and the group greeting go through the
 * REST client. Unread message counts are read synchronously from a ConversationRepository, keyed
 * by the logged-in uid that AuthManager returns.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.SimpleUserInfoListEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.repository.ConversationRepository;

public class ChatLogic extends BaseLogic {
    private ConversationRepository mConversationRepository;


    protected ChatLogic(Context context) {
        super(context);
        mConversationRepository = new ConversationRepository();
    }

    /**
     * 拉取用户列表，数据源有运营后台提供
     */
    public void loadHelloUserList(final LogicCallback<SimpleUserInfoListEntity> callback) {
        addSubscription(mRestClient.selfOperateUsers(), callback);
    }

    /**
     * 一起打招呼进群
     */
    @Deprecated
    public void sayHello(final LogicCallback<Void> callback) {
        addSubscription(mRestClient.groupSayHi(), callback);
    }

    /**
     * Counts unread messages between the logged-in user and otherUid; the count is computed on the
     * caller's thread and returned directly, with no callback.
     */
    public int getUnReadMessageCount(long otherUid) {
        long uid = AuthManager.getLoginedUserUid(mContext);
        return mConversationRepository.getUnReadCount(uid, otherUid);
    }

    /**
     * 当前登录用户的全部未读消息数
     */
    public int getUnReadMessageCount() {
        long uid = AuthManager.getLoginedUserUid(mContext);
        return mConversationRepository.getUnReadCount(uid);
    }

}
