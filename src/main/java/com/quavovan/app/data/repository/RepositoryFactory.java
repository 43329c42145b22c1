/*
 * Hands out one shared instance of each repository, created lazily on the first request and kept
 * in a static field. Each create method checks only its own field, so an instance is built only
 * when asked for, and the same object is returned on every later call.
 */
package com.quavovan.app.data.repository;

public class RepositoryFactory {
	/**
	 * Holds the AccountRepository, despite its generic name.
	 */
	private static AccountRepository repository;
	private static ChannelRepository channelRepository;
    private static ConversationRepository conversationRepository;

    private static UserRepository userRepository;
    private static ChatMessageRepository chatMessageRepository;
    private static SysMessageRepository sysMessageRepository;

    private static UserInfoRepository userInfoRepository;

	
	/**
	 * Despite the create prefix, a new object is made only on the first call; later calls return
	 * the cached instance.
	 */
	public static AccountRepository createAccountRepository(){
		if(repository == null){
			repository = new AccountRepository();
		}
		return  repository;
	}

	public static ChannelRepository createChannelRepository() {
		if(channelRepository == null){
			channelRepository = new ChannelRepository();
		}
		return  channelRepository;
	}

    public static ConversationRepository createConversationRepository(){
        if(conversationRepository == null){
            conversationRepository = new ConversationRepository();
        }
        return  conversationRepository;
    }
	
	public static UserRepository createUserRepository(){
		if(userRepository == null){
			userRepository = new UserRepository();
		}
		return  userRepository;
	}
    
    public static ChatMessageRepository createChatMessageRepository(){
        if(chatMessageRepository == null){
            chatMessageRepository = new ChatMessageRepository();
        }
        return  chatMessageRepository;
    }

    public static SysMessageRepository createSysMessageRepository(){
        if(sysMessageRepository == null){
            sysMessageRepository = new SysMessageRepository();
        }
        return  sysMessageRepository;
    }

	public static UserInfoRepository createUserInfoRepository()
	{
		if (userInfoRepository == null)
		{
			userInfoRepository = new UserInfoRepository();
		}
		return userInfoRepository;
	}
}
