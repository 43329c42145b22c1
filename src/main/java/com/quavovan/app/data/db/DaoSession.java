package com.quavovan.app.data.db;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.Channel;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.db.po.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.d.d;
import org.greenrobot.greendao.e.a_2;

public class DaoSession extends c_2 {

    private final a_2 accountDaoConfig;
    private final a_2 channelDaoConfig;
    private final a_2 chatMessageDaoConfig;
    private final a_2 conversationDaoConfig;
    private final a_2 sysMessageDaoConfig;
    private final a_2 userDaoConfig;
    private final a_2 userInfoDaoConfig;

    private final AccountDao accountDao;
    private final ChannelDao channelDao;
    private final ChatMessageDao chatMessageDao;
    private final ConversationDao conversationDao;
    private final SysMessageDao sysMessageDao;
    private final UserDao userDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap must hold all seven DAO classes, or get returns null and this constructor
     * throws NullPointerException.
     */
    public DaoSession(org.greenrobot.greendao.c.a_2 db, d type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Each DAO gets its own config, taken from the map entry and given this session's type
        // before the DAO is built with it.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).a();
        accountDaoConfig.a(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).a();
        channelDaoConfig.a(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).a();
        chatMessageDaoConfig.a(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).a();
        conversationDaoConfig.a(type);

        sysMessageDaoConfig = daoConfigMap.get(SysMessageDao.class).a();
        sysMessageDaoConfig.a(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).a();
        userDaoConfig.a(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(type);

        // DAOs are built only after every config is prepared, and they receive this session, which
        // ConversationDao hands to attached entities.
        accountDao = new AccountDao(accountDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        sysMessageDao = new SysMessageDao(sysMessageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Each entity class must be paired with the DAO built for its own table.
        registerDao(Account.class, accountDao);
        registerDao(Channel.class, channelDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(SysMessage.class, sysMessageDao);
        registerDao(User.class, userDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * DbManager.closeDaoSession calls this before dropping its reference to the session.
     */
    public void clear() {
        accountDaoConfig.c();
        channelDaoConfig.c();
        chatMessageDaoConfig.c();
        conversationDaoConfig.c();
        sysMessageDaoConfig.c();
        userDaoConfig.c();
        userInfoDaoConfig.c();
    }

    /**
     * The getters return the same DAO instances for the life of the session.
     */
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
