package com.quavovan.app.data.net;

import com.quavovan.app.data.entity.AccountBankEntity;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.AccountProfileEntity;
import com.quavovan.app.data.entity.AccountSimpleEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.AddressResultEntity;
import com.quavovan.app.data.entity.BindWechatStatusEntity;
import com.quavovan.app.data.entity.BlackListResultEntity;
import com.quavovan.app.data.entity.BlackStatusResultEntity;
import com.quavovan.app.data.entity.BooleanResultEntity;
import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.ChatMsgUnlockResultEntity;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.DefaultBgmListResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.ExchangeEntity;
import com.quavovan.app.data.entity.FeedListEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.GiftDonationResultEntity;
import com.quavovan.app.data.entity.GiftListResultEntity;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.entity.MatchCodeHistoryListEntity;
import com.quavovan.app.data.entity.MercyInfoEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.MessageUnlockPricesResultEntity;
import com.quavovan.app.data.entity.PersonalAlbumPhotoEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.PostUnlockPricesResultEntity;
import com.quavovan.app.data.entity.PublishCallInviteResultEntity;
import com.quavovan.app.data.entity.PushNoticeText;
import com.quavovan.app.data.entity.RandomChatMessagesResultEntity;
import com.quavovan.app.data.entity.RechargeListEntity;
import com.quavovan.app.data.entity.SimpleUserInfoListEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.StringListResultEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;
import com.quavovan.app.data.entity.SystemTagEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoListEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.UserSomeInfoEntity;
import com.quavovan.app.data.entity.WealthSimpleInfoEntity;
import com.quavovan.app.data.entity.WithdrawDescEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountGetInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeBaseInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoListEntity;
import com.quavovan.app.data.entity.apprentice.CheckIsCanInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.channel.AddChannelCommentEntity;
import com.quavovan.app.data.entity.channel.ChannelCommentListEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListItemEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostLikerEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.entity.douhua.BroadcastListEntity;
import com.quavovan.app.data.entity.douhua.ChatSettingEntity;
import com.quavovan.app.data.entity.douhua.CommonRecommendUserListEntity;
import com.quavovan.app.data.entity.douhua.DhRecommendUserListEntity;
import com.quavovan.app.data.entity.douhua.PropCountResultEntity;
import com.quavovan.app.data.entity.douhua.TopicListEntity;
import com.quavovan.app.data.entity.newer.IsMobileUsedResultEntity;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.data.entity.pay.NewOrderResultEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.resource.ResourceListResultEntity;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.entity.wallet.WalletRewardInfoEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;

import io.reactivex.ab;

import java.util.List;
import java.util.Map;

import retrofit2.b.c;
import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.b.t;

/**
 * Each method stands for one server endpoint. The type argument of HttpResult fixes the type its
 * data is read as, so changing it changes what every caller of that method gets back.
 */
public interface ApiService {

    @o(a = "logout")
    ab<HttpResult<Boolean>> logout();

    /**
     * All form values for this call come in the map, and callers choose its keys. Renaming a
     * server field means changing every call site, not this declaration. The other Map-taking
     * methods follow the same rule.
     */
    @e
    @o(a = "login")
    ab<HttpResult<AccountDataEntity>> login(@d Map<String, String> queries);

    @e
    @o(a = "register")
    ab<HttpResult<AccountDataEntity>> register(@d Map<String, String> queries);

    @e
    @o(a = "account/update")
    ab<HttpResult<UserInfoEntity>> updateAccount(@d Map<String, String> queries);

    @o(a = "account/getUserInfoByToken")
    ab<HttpResult<AccountDataEntity>> getUserInfoByToken();

    /**
     * otherUid is a boxed Long, unlike the primitive long in userInfo, so a null id compiles here.
     */
    @f(a = "user/douhua/{otherUid}")
    ab<HttpResult<AccountProfileEntity>> getUserProfileInfoByUid(@s(a = "otherUid") Long otherUid);

    @e
    @o(a = "thirdLogin")
    ab<HttpResult<AccountDataEntity>> thirdLogin(@d Map<String, String> queries);

    @o(a = "wealth/simpleInfo")
    ab<HttpResult<WealthSimpleInfoEntity>> wealthSimpleInfo();

    @f(a = "user/{otherUid}/someInfosV2")
    ab<HttpResult<UserSomeInfoEntity>> getUserSimpleInfoByUidV2(@s(a = "otherUid") Long otherUid);

    @e
    @o(a = "/user/blacklist/status")
    ab<HttpResult<BlackStatusResultEntity>> isBlack(@c(a = "fromUid") long fromUid, @c(a = "toUid") long toUid, @d Map<String,String> map);

    @e
    @o(a = "/user/{uid}/blacklist/add")
    ab<HttpResult<EmptyDataEntity>> addBlack(@s(a = "uid") long uid, @c(a = "blockUid")long blockUid, @d Map<String,String>map);

    @e
    @o(a = "/user/{uid}/blacklist/del")
    ab<HttpResult<EmptyDataEntity>> deleteBlack(@s(a = "uid") long uid, @c(a = "blockUid")long blockUid, @d Map<String,String>map);

    @e
    @o(a = "/user/{uid}/blacklist/list")
    ab<HttpResult<BlackListResultEntity>> getBlackList(@s(a = "uid") Long uid, @d Map<String,String>map);

    @f(a = "user/{otherUid}/someInfos")
    ab<HttpResult<AccountSimpleEntity>> getUserSimpleInfoByUid(@s(a = "otherUid") Long otherUid);

    @f(a = "/api/adInfos")
    ab<HttpResult<AdInfoResultEntity>> adInfoList(@t(a = "type") int type, @t(a = "channelId") long channelId);

    /**
     * Deprecated, so callers compile with a warning, but the endpoint is still declared. The same
     * applies to getGiftPackPropCount, getAllSysTags, getBroadcastList and groupSayHi.
     */
    @Deprecated
    @f(a = "api/selfOperateUsers")
    ab<HttpResult<SimpleUserInfoListEntity>> selfOperateUsers();

    @e
    @o(a = "api/sms")
    ab<HttpResult<EmptyDataEntity>> sendSms(@d Map<String,String> params);

    @e
    @o(a = "account/bindMobile")
    ab<HttpResult<EmptyDataEntity>> bindMobile(@d Map<String, String> queries);

    @e
    @o(a = "user/follow")
    ab<HttpResult<UserFollowResultEntity>> addUserFollow(@c(a = "toUid")long toUid);

    @e
    @o(a = "user/unfollow")
    ab<HttpResult<UserFollowResultEntity>> cancelUserFollow(@c(a = "toUid")long toUid);

    /**
     * Void admits only null, so this call carries no data value beyond what HttpResult itself
     * holds. setBackgroundImg, deletePost, pushNoticeToFollowers, channelCommentDel and groupSayHi
     * read their data the same way.
     */
    @e
    @o(a = "user/submitSexIncline")
    ab<HttpResult<Void>> submitSexIncline(@d Map<String,String> params);

    @e
    @o(a = "account/submitRealityAuth")
    ab<HttpResult<EmptyDataEntity>> submitRealityGirlAuth(@d Map<String,String> params);

    @e
    @o(a = "account/refreshLastActiveTime")
    ab<HttpResult<EmptyDataEntity>> accountRefreshLastActiveTime(@d Map<String,String> params);

    @e
    @o(a = "account/resetPass")
    ab<HttpResult<EmptyDataEntity>> resetPassword(@d Map<String,String> queries);

    /**
     * This is the same size and context pair that getFollows, postLikeList, payHistory and the
     * other list calls take. context is a String reference, so a null compiles.
     */
    @e
    @o(a = "/user/apprentices")
    ab<HttpResult<ApprenticeInfoListEntity>> getUserApprentices(@c(a = "size") int size, @c(a = "context") String context);

    @e
    @o(a = "square/douhua/users")
    ab<HttpResult<DhRecommendUserListEntity>> getDhRecommendUsers(@d Map<String,String> queries);

    @f(a = "api/topicTags")
    ab<HttpResult<StringListResultEntity>> topicTags();


    @e
    @o(a = "post")
    ab<HttpResult<PostAddResultEntity>> postAdd(@d Map<String,String> params);

    @e
    @o(a = "user/{otherUid}/follows")
    ab<HttpResult<FollowListEntity>> getFollows(@s(a = "otherUid") Long otherUid, @c(a = "size") Integer size, @c(a = "context") String context);

    @e
    @o(a = "user/{otherUid}/followers")
    ab<HttpResult<FollowListEntity>> getFollowers(@s(a = "otherUid") Long otherUid, @c(a = "size") Integer size, @c(a = "context") String context);

    @f(a = "user/{otherUid}/tags")
    ab<HttpResult<List<SystemTagEntity>>> getTagsByUid(@s(a = "otherUid") Long otherUid);

    @e
    @o(a = "account/savePersonalTag")
    ab<HttpResult<EmptyDataEntity>> savePersonalTag(@d Map<String,String> queries);

    @e
    @o(a = "account/setBackgroundImg")
    ab<HttpResult<Void>> setBackgroundImg(@d Map<String,String> queries);

    @f(a = "personalAlbumPhoto/listV2")
    ab<HttpResult<List<PersonalAlbumPhotoEntity>>> getAlbumPhotoByUid(@t(a = "otherUid") Long otherUid);

    /**
     * resourceUrls is a single String, so the caller has to join several URLs into it. The data
     * comes back as a list of Long.
     */
    @e
    @o(a = "personalAlbumPhoto")
    ab<HttpResult<List<Long>>> addAlbumPhoto(@c(a = "resourceUrls") String resourceUrls);

    @e
    @o(a = "feed/list")
    ab<HttpResult<FeedListEntity>> feedList(@d Map<String,String> params);

    @e
    @o(a = "search/all")
    ab<HttpResult<UserInfoListEntity>> searchAll(@d Map<String,String> params);

    @e
    @o(a = "account/setVoiceSign")
    ab<HttpResult<EmptyDataEntity>> accountSetVoiceSign(@d Map<String,String> params);

    @e
    @o(a = "message")
    ab<HttpResult<MessageResultEntity>> sendMessage(@d Map<String,String> params);

    @e
    @o(a = "message/chatMsgUnlock")
    ab<HttpResult<ChatMsgUnlockResultEntity>> messageChatMsgUnlock(@d Map<String,String> params);

    @f(a = "user/{otherUid}/chatAuthoritySettings")
    ab<HttpResult<ChatSettingEntity>> getChatSetting(@s(a = "otherUid") long otherUid);

    @e
    @o(a = "account/setChatAuthoritySetting")
    ab<HttpResult<EmptyDataEntity>> setChatSetting(@d Map<String,String> params);

    @o(a = "post/{postId}/delete")
    ab<HttpResult<Void>> deletePost(@s(a = "postId") Long postId);

    @e
    @o(a = "/postAudit/vote")
    ab<HttpResult<EmptyDataEntity>> postAuditVote(@c(a = "postId") long postId, @c(a = "level") int level, @c(a = "ret") int ret, @c(a = "isFromReport") int isFromReport);

    @e
    @o(a = "/postAudit/list")
    ab<HttpResult<PostListEntity>> postAuditList(@c(a = "regionType") int regionType, @c(a = "context") String context);

    @e
    @o(a = "/postAudit/audit")
    ab<HttpResult<EmptyDataEntity>> postAudit(@c(a = "regionType") int regionType, @c(a = "postId") long postId, @c(a = "status") int status);

    @e
    @o(a = "user/wechat/unlock")
    ab<HttpResult<StatusEntity>> unlockWechat(@c(a = "toUid") long toUid);

    @e
    @o(a = "post/{postId}/comments")
    ab<HttpResult<CommentListEntity>> postCommentList(@s(a = "postId") Long postId, @d Map<String,String> params);

    @e
    @o(a = "post/{postId}/comment/{cmtId}/reply")
    ab<HttpResult<CommentResultEntity>> postCommentReply(@s(a = "postId") Long postId,@s(a = "cmtId") Long cmtId, @d Map<String,String> params);

    @e
    @o(a = "post/{postId}/comment/{cmtId}/delete")
    ab<HttpResult<StatusEntity>> deletePostComment(@s(a = "postId") Long postId,@s(a = "cmtId") Long cmtId, @d Map<String,String> params);

    /**
     * The whole payload travels in the one String field accountJson, and the caller builds that
     * string.
     */
    @e
    @o(a = "account/completeRegister")
    ab<HttpResult<EmptyDataEntity>> accountCompleteRegister(@c(a = "accountJson")String param);

    @e
    @o(a = "gift/donation")
    ab<HttpResult<GiftDonationResultEntity>> donateGift(@d Map<String,String> params);

    @e
    @o(a = "message/randomChatMessages")
    ab<HttpResult<RandomChatMessagesResultEntity>> randomChatMessages(@d Map<String,String> params);

    @e
    @o(a = "gift/list")
    ab<HttpResult<GiftListResultEntity>> getGiftList(@d Map<String,String> params);

    @Deprecated
    @e
    @o(a = "user/propCount")
    ab<HttpResult<PropCountResultEntity>> getGiftPackPropCount(@d Map<String,String> params);

    @f(a = "/api/clientConfig")
    ab<HttpResult<ClientConfigEntity>> getClientConfig();

    @e
    @o(a = "user/{otherUid}/likePosts")
    ab<HttpResult<PostListPageEntity>> postLikeList(@s(a = "otherUid") long otherUid, @c(a = "size") int size, @c(a = "context") String context);

    @e
    @o(a = "user/{otherUid}/replyPosts")
    ab<HttpResult<PostListPageEntity>> postReplyList(@s(a = "otherUid") long otherUid, @c(a = "size") int size, @c(a = "context") String context);

    @e
    @o(a = "user/{otherUid}/publishPosts")
    ab<HttpResult<PostListPageEntity>> postPublishList(@s(a = "otherUid") long otherUid, @c(a = "size") int size, @c(a = "context") String context);

    @e
    @o(a = "post/listV3")
    ab<HttpResult<PostListResultEntity>> postList(@d Map<String,String> params);

    @e
    @o(a = "post/douhua/list")
    ab<HttpResult<PostListEntity>> postListForDouhua(@d Map<String,String> params);

    /**
     * isForceRefresh and appFirstStart are ints rather than booleans, so callers pass numbers for
     * them.
     */
    @f(a = "/index/recommend/v2")
    ab<HttpResult<PostListResultEntity>> squarePostList(@t(a = "isForceRefresh") int isForceRefresh, @t(a = "deviceId") String deviceId, @t(a = "uid") long uid, @t(a = "appFirstStart") int appFirstStart);

    /**
     * Two methods are named channelList. This one takes a String and reads a
     * ChannelListResultEntity. The no-argument one on "channel/list" reads a list of
     * ChannelListItemEntity. Adding or dropping the argument at a call site switches which
     * endpoint is used.
     */
    @f(a = "api/channels")
    ab<HttpResult<ChannelListResultEntity>> channelList(@t(a = "timestamps") String timestamps);

    @e
    @o(a = "api/refreshChannelsNums")
    ab<HttpResult<ChannelNumsResultEntity>> channelRefreshNums(@c(a = "timestamps")String timestamps);


    @f(a = "/api/channelInfo")
    ab<HttpResult<ChannelInfoResultEntity>> getChannelInfo(@t(a = "channelId") long channelId);

    @e
    @o(a = "call/publishInvite")
    ab<HttpResult<PublishCallInviteResultEntity>> publishCallInvite(@d Map<String,String> params);

    @e
    @o(a = "wallet/detail")
    ab<HttpResult<WalletDetailEntity>> walletDetail(@d Map<String,String> params);

    @e
    @o(a = "wallet/exchangeMoney")
    ab<HttpResult<WalletExchangeMoneyEntity>> walletExchangeMoney(@d Map<String,String> params);

    /**
     * txMoney is a long, so only whole amounts can be sent. realName and idNo go alongside it as
     * separate Strings.
     */
    @e
    @o(a = "wallet/makeWithdrawals")
    ab<HttpResult<EmptyDataEntity>> walletWithdraw(@c(a = "txMoney") long txMoney,@c(a = "realName") String realName,@c(a = "idNo") String idNo);

    @e
    @o(a = "wallet/worthChangeLogs")
    ab<HttpResult<WalletChangeLogListEntity>> walletChangeLogs(@c(a = "size")int size,@c(a = "context") String context);

    /**
     * Unlike walletWithdraw, this withdrawal sends only the long txGem and no identity fields.
     */
    @e
    @o(a = "wealth/makeWithdrawals")
    ab<HttpResult<EmptyDataEntity>> makeWithdrawals(@c(a = "txGem") long txGem);

    @o(a = "wealth/boundAlipayAccountInfo")
    ab<HttpResult<AccountBankEntity>> getAccountBank();

    @e
    @o(a = "wealth/bindIncomeAccount")
    ab<HttpResult<EmptyDataEntity>> saveAccountBank(@d Map<String,String> params);

    @f(a = "wealth/withdrawalsDescr")
    ab<HttpResult<WithdrawDescEntity>> withdrawDescr();

    @e
    @o(a = "wallet/withdrawalsAssistInfos")
    ab<HttpResult<WalletWithdrawInfoEntity>> walletWithdrawInfo(@d Map<String,String> params);

    @f(a = "message/unlockPrices")
    ab<HttpResult<MessageUnlockPricesResultEntity>> messageUnlockPrices();

    @f(a = "post/unlockPrices")
    ab<HttpResult<PostUnlockPricesResultEntity>> postUnlockPrices();

    @e
    @o(a = "account/bindWechat")
    ab<HttpResult<EmptyDataEntity>> accountBindWechat(@c(a = "code") String code);

    @e
    @o(a = "account/bindWechatStatus")
    ab<HttpResult<BindWechatStatusEntity>> accountBindWechatStatus(@d Map<String, String> params);

    @e
    @o(a = "api/report")
    ab<HttpResult<Boolean>> report(@d Map<String,String> params);

    @e
    @o(a = "/task/myTasks")
    ab<HttpResult<MyTaskListResultEntity>> myTasks(@d Map<String,String> params);

    @e
    @o(a = "/task/{taskId}/getReward")
    ab<HttpResult<EmptyDataEntity>> getTaskReward(@s(a = "taskId") long taskId, @d Map<String,String> params);

    @e
    @o(a = "/account/signInInfo")
    ab<HttpResult<SignInInfoResultEntity>> signInInfo(@d Map<String,String> params);

    @e
    @o(a = "/account/signIn")
    ab<HttpResult<SignInEntity>> signIn(@d Map<String,String> params);

    @e
    @o(a = "/giving")
    ab<HttpResult<GivingResultEntity>> giving(@d Map<String,String> params);

    @e
    @o(a = "/user/myMercy")
    ab<HttpResult<MercyInfoEntity>> userMyMercy(@d Map<String,String> params);

    @e
    @o(a = "/pay/newOrder")
    ab<HttpResult<NewOrderResultEntity>> payNewOrder(@d Map<String,String> params);

    @e
    @o(a = "/pay/listByUid")
    ab<HttpResult<PayHistoryResultEntity>> payHistory(@c(a = "size") int size, @c(a = "context") String context);

    @e
    @o(a = "/pay/queryOrder")
    ab<HttpResult<QueryOrderResultEntity>> queryOrder(@d Map<String,String> params);

    @f(a = "api/products4RechargePageShow")
    ab<HttpResult<RechargeListEntity>> getRechargeItemList(@t(a = "version") String version);

    @e
    @o(a = "/user/apprenticeInfos")
    ab<HttpResult<ApprenticeBaseInfoEntity>> userApprenticeInfos(@d Map<String,String> params);

    @e
    @o(a = "/cpTask/{taskId}/finish")
    ab<HttpResult<EmptyDataEntity>> coupleTaskFinish(@s(a = "taskId") long taskId, @d Map<String,String> params);

    @e
    @o(a = "/mission/{missionId}/delete")
    ab<HttpResult<EmptyDataEntity>> missionDelete(@s(a = "missionId") long missionId, @d Map<String,String> params);

    @e
    @o(a = "/account/setLocation")
    ab<HttpResult<AddressResultEntity>> accountSetLocation(@c(a = "longitude") String longitude, @c(a = "latitude") String latitude);

    @e
    @o(a = "personalAlbumPhoto/delete")
    ab<HttpResult<Boolean>> deleteAlbumPhoto(@c(a = "photoId") String photoId);

    @e
    @o(a = "user/randomRecommendUsers")
    ab<HttpResult<CommonRecommendUserListEntity>> getRandomRecommendUsers(@d Map<String,String> params);

    @e
    @o(a = "/api/social/share/templates")
    ab<HttpResult<ShareSceneInfoEntity>> getShareTemplates(@c(a = "sceneId") int sceneId);

    @e
    @o(a = "/api/social/share/template/preview")
    ab<HttpResult<ShareSceneInfoEntity>> getSharePreviewTemplates(@c(a = "templateId") int templateId);

    @e
    @o(a = "/account/inputInviteCode")
    ab<HttpResult<AccountInputInviteCodeResultEntity>> accountInputInviteCode(@c(a = "inviteCode") String inviteCode);

    @f(a = "/api/hotAnswerers")
    ab<HttpResult<HotAnswererListResultEntity>> getHotAnswerers();

    @e
    @o(a = "/account/getInviteCode")
    ab<HttpResult<AccountGetInviteCodeResultEntity>> accountGetInviteCode(@d Map<String,String> params);

    @e
    @o(a = "/account/checkPubPostAuth")
    ab<HttpResult<PostPublishAuthEntity>> checkPostPubAuth(@c(a = "isRoot")int isRoot);

    @e
    @o(a = "/account/getPresetMasterInviteCode")
    ab<HttpResult<AccountGetInviteCodeResultEntity>> accountGetPresetMasterInviteCode(@d Map<String,String> params);

    @e
    @o(a = "/account/finishNewerProcessStep")
    ab<HttpResult<EmptyDataEntity>> accountFinishNewerProcessStep(@c(a = "step")int step);

    @e
    @o(a = "/account/isCanInputInviteCode")
    ab<HttpResult<CheckIsCanInputInviteCodeResultEntity>> checkIsCanInputInviteCode(@d Map<String,String> params);

    @Deprecated
    @f(a = "api/getAllSysTags")
    ab<HttpResult<List<SystemTagEntity>>> getAllSysTags(@t(a = "uid")Long uid,@t(a = "type")Integer type);

    @e
    @o(a = "/api/submit/inviterDNo")
    ab<HttpResult<EmptyDataEntity>> submitInviteDno(@d Map<String,String> params);

    @e
    @o(a = "/api/isMobileUsed")
    ab<HttpResult<IsMobileUsedResultEntity>> checkIfMobileUsed(@c(a = "mobile") String mobile);

    /**
     * Besides the channelId in the path, uid is sent as its own field next to the size and context
     * pair.
     */
    @e
    @o(a = "channel/{channelId}/posts")
    ab<HttpResult<PostListPageEntity>> channelPostList(@s(a = "channelId") long channelId, @c(a = "uid")long uid, @c(a = "size") int size, @c(a = "context") String context);

    @f(a = "/api/defaultbgms")
    ab<HttpResult<DefaultBgmListResultEntity>> defaultBgmList();

    @e
    @o(a = "/api/notification/unread/count")
    ab<HttpResult<SysMessageUnreadCountEntity>>  sysMsgUnreadCount(@c(a = "context")String context);

    @e
    @o(a = "/api/notification/unread/info")
    ab<HttpResult<SysMessageListEntity>>  sysMsgList(@c(a = "context")String context);

    @e
    @o(a = "notification/list")
    ab<HttpResult<InteractMsgListEntity>> notifycationList(@c(a = "size") int size, @c(a = "context") String context);


    @e
    @o(a = "/room/{roomId}/cpSignIn")
    ab<HttpResult<EmptyDataEntity>> roomCpSignIn(@s(a = "roomId") long roomId,@d Map<String,String> params);

    @e
    @o(a = "/room/{roomId}/needShowCpSignIn")
    ab<HttpResult<BooleanResultEntity>> roomNeedShowCpSignIn(@s(a = "roomId") long roomId,@d Map<String,String> params);

    /**
     * The annotations here come in the opposite order from the other methods. Java gives
     * annotation order no meaning, so this declares the same kind of call, and boxOpen does the
     * same.
     */
    @o(a = "/box/boxActiveRemainTime")
    @e
    ab<HttpResult<BoxInfoEntity>> boxActiveRemainTime(@c(a = "boxType") int boxType);

    @o(a = "/box/open")
    @e
    ab<HttpResult<BoxInfoEntity>> boxOpen(@c(a = "boxType") int boxType);

    /**
     * This call has no form fields. The data is read as a PostEntity itself rather than a result
     * entity wrapping it.
     */
    @o(a = "post/{postId}/_unlock")
    ab<HttpResult<PostEntity>> unlockPost(@s(a = "postId") long postId);

    @f(a = "post/{postId}/likers")
    ab<HttpResult<List<PostLikerEntity>>> postLikers(@s(a = "postId") Long postId);

    @e
    @o(a = "post/{postId}/like")
    ab<HttpResult<PostLikeResultEntity>> postLike(@s(a = "postId") long postId, @d Map<String,String> params);

    @e
    @o(a = "post/{postId}/setSaw")
    ab<HttpResult<EmptyDataEntity>> postSetSaw(@s(a = "postId") long postId, @d Map<String,String> params);

    @e
    @o(a = "/post/{postId}/share")
    ab<HttpResult<PostShareResultEntity>> postShare(@s(a = "postId") long postId, @d Map<String,String> params);

    /**
     * targetUids carries all target ids in one String, the same way as otherUids in
     * getGroupFollowStatus. isPushAll is an int, not a boolean.
     */
    @e
    @o(a = "/post/{postId}/shareToFollower")
    ab<HttpResult<PostShareResultEntity>> postShareToFollower(@s(a = "postId") long postId, @c(a = "targetUids") String targetUids, @c(a = "isPushAll") int isPushAll);

    @e
    @o(a = "/post/{postId}/incrPlayedCount")
    ab<HttpResult<PostIncrPlayCountResultEntity>> incrPostPlayCount(@s(a = "postId") long postId, @d Map<String,String> params);

    @e
    @o(a = "/post/batchIncrShowedCount")
    ab<HttpResult<EmptyDataEntity>> batchIncrPostShowedCount(@d Map<String,String> params);

    /**
     * As in channelPostList, uid is sent as a field next to the postId in the path.
     */
    @e
    @o(a = "post/{postId}/subPosts")
    ab<HttpResult<PostSubListResultEntity>> postSubList(@s(a = "postId") long postId, @c(a = "uid") long uid, @c(a = "size") int size, @c(a = "context") String context);

    @e
    @o(a = "/post/{postId}/inviteAnswer")
    ab<HttpResult<EmptyDataEntity>> postInviteAnswer(@s(a = "postId") long postId, @c(a = "toUid") long toUid);

    @f(a = "post/{postId}")
    ab<HttpResult<PostInfoResultEntity>> postInfo(@s(a = "postId") Long postId);

    @e
    @o(a = "post/{postId}/comment")
    ab<HttpResult<CommentResultEntity>> postComment(@s(a = "postId") Long postId, @d Map<String,String> params);

    /**
     * This shares its path and field name with getFollowStatus. Here otherUids is a String, so
     * several ids fit in one call.
     */
    @e
    @o(a = "user/{uid}/followStatus")
    ab<HttpResult<List<Boolean>>> getGroupFollowStatus(@s(a = "uid") long uid, @c(a = "otherUids") String otherUids);

    /**
     * This is the single-id form of getGroupFollowStatus. The id is a long, but the data is still
     * typed as List<Boolean>, so callers read the answer from a list.
     */
    @e
    @o(a = "user/{uid}/followStatus")
    ab<HttpResult<List<Boolean>>> getFollowStatus(@s(a = "uid") long uid, @c(a = "otherUids") long otherUids);

    @Deprecated
    @f(a = "api/broadcast")
    ab<HttpResult<BroadcastListEntity>> getBroadcastList(@t(a = "size")int size);

    @f(a = "user/{otherUid}")
    ab<HttpResult<UserInfoResultEntity>> userInfo(@s(a = "otherUid")long otherUid);

    /**
     * dNo is a long, so a value with leading zeros or non-digit characters cannot be expressed
     * through this call.
     */
    @f(a = "/user/getUidByDNo")
    ab<HttpResult<UserSimpleInfoEntity>> getUidByDNo(@t(a = "dNo") long dNo);

    @e
    @o(a = "/wallet/receiveRewardByToken")
    ab<HttpResult<WalletRewardInfoEntity>> walletReceiveRewardByToken(@c(a = "receiveRewardToken") String receiveRewardToken);

    @e
    @o(a = "call/matchCodeGenHistory")
    ab<HttpResult<MatchCodeHistoryListEntity>> getMatchCodeHistory(@d Map<String,String> params);

    @e
    @o(a = "user/pushNoticeToFollowers")
    ab<HttpResult<Void>> pushNoticeToFollowers(@d Map<String,String> params);

    /**
     * income is sent as a whole long.
     */
    @f(a = "api/incomeExchangeToRMB")
    ab<HttpResult<ExchangeEntity>> exchangeToRMB(@t(a = "income") long income);

    @f(a = "api/fetchPushNoticeText")
    ab<HttpResult<PushNoticeText>> fetchPushNoticeText(@t(a = "version") String version);

    @e
    @o(a = "user/{otherUid}/topics")
    ab<HttpResult<TopicListEntity>> getUserTopics(@s(a = "otherUid") Long otherUid, @d Map<String,String> params);

    @e
    @o(a = "user/{uid}/topics/put")
    ab<HttpResult<EmptyDataEntity>> setUserTopics(@s(a = "uid") Long uid, @d Map<String,String> params);

    @e
    @o(a = "user/topics")
    ab<HttpResult<TopicListEntity>> getGlobalTopics(@d Map<String,String> params);

    /**
     * This is the no-argument channelList overload. See the String overload above for how the two
     * differ.
     */
    @o(a = "channel/list")
    ab<HttpResult<List<ChannelListItemEntity>>> channelList();

    @e
    @o(a = "channelComment/list")
    ab<HttpResult<ChannelCommentListEntity>> channelCommentList(@d Map<String,String> params);

    @e
    @o(a = "channelComment")
    ab<HttpResult<AddChannelCommentEntity>> channelComment(@d Map<String,String> params);

    @o(a = "channelComment/{id}/del")
    ab<HttpResult<Void>> channelCommentDel(@s(a = "id") long id);

    @Deprecated
    @o(a = "api/groupSayHi")
    ab<HttpResult<Void>> groupSayHi();

    @f(a = "/api/carouselTexts")
    ab<HttpResult<CarouselTextListEntity>> getCarouselTexts(@t(a = "type") int type);

    @f(a = "/api/resources")
    ab<HttpResult<ResourceListResultEntity>> queryResourceList(@t(a = "localVersion") long localVersion);

    /**
     * The data is typed as a plain String rather than an entity, so any structure inside it is
     * left to the caller. version is a float here, while getRechargeItemList and
     * fetchPushNoticeText take version as a String.
     */
    @f(a = "api/squareAds")
    ab<HttpResult<String>> getAds(@t(a = "type") String type, @t(a = "version") float version);

}
