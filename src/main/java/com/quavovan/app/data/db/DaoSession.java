/*
 * Builds one set of the seven DAOs for a session and exposes them through getters. For each DAO it
 * copies the master's DaoConfig, gives the copy an identity scope of the requested type,
 * constructs the DAO with that copy and this session, and registers it under its entity class.
 * clear empties all seven identity scopes at once.
 */
package com.quavovan.app.data.db;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.Channel;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.db.po.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig sysMessageDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final AccountDao accountDao;
    private final ChannelDao channelDao;
    private final ChatMessageDao chatMessageDao;
    private final ConversationDao conversationDao;
    private final SysMessageDao sysMessageDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap is filled by DaoMaster's registerDaoClass calls, and all seven classes must be
     * in it: a missing entry returns null, and the clone call below would throw.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up next private to this session, so sessions made
        // from the same master do not share cached entities and the master's config stays
        // unchanged.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        sysMessageDaoConfig = daoConfigMap.get(SysMessageDao.class).clone();
        sysMessageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The configs are prepared before the DAOs because each DAO takes its config when it is
        // constructed; passing this lets attachEntity give entities this session.
        accountDao = new AccountDao(accountDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        sysMessageDao = new SysMessageDao(sysMessageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registering by entity class lets session calls that take only an entity object find the
        // matching DAO.
        registerDao(Account.class, accountDao);
        registerDao(Channel.class, channelDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(SysMessage.class, sysMessageDao);
        registerDao(User.class, userDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Forgets cached entities in every DAO. Objects already handed out keep their values, but
     * later loads build fresh objects from the database instead of returning the cached ones.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        sysMessageDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public SysMessageDao getSysMessageDao() {
        return sysMessageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
