/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so Retrofit builds the implementation
 * at runtime and no method has a body here. Each method's annotations give the HTTP verb and
 * relative path. Its parameters fill path segments, query strings or form-encoded body fields.
 * Each return type is an RxJava Observable of HttpResult wrapping the payload type. The methods
 * share no state and the interface enforces no call order. With RxJava's Retrofit call adapter,
 * nothing is sent until the Observable is subscribed, and every subscription sends the request
 * again.
 */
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash are resolved against the full base URL, keeping any path segment
 * it carries. Paths that start with "/" are resolved against the host root and drop that segment.
 * Both forms are mixed below, so moving the API under a base path affects only the first kind.
 */
public interface ApiService {

    /**
     * A POST with no body annotation and no parameters: Retrofit sends an empty request body, and
     * the Boolean payload is read from the wrapped response.
     */
    @POST("logout")
    Observable<HttpResult<Boolean>> logout();

    @FormUrlEncoded
    @POST("login")
    Observable<HttpResult<AccountDataEntity>> login(@FieldMap Map<String, String> queries);

    @FormUrlEncoded
    @POST("register")
    Observable<HttpResult<AccountDataEntity>> register(@FieldMap Map<String, String> queries);

    @FormUrlEncoded
    @POST("account/update")
    Observable<HttpResult<UserInfoEntity>> updateAccount(@FieldMap Map<String, String> queries);

    /**
     * Takes no arguments, so whatever identifies the caller has to travel outside this method's
     * parameters, such as headers or cookies.
     */
    @POST("account/getUserInfoByToken")
    Observable<HttpResult<AccountDataEntity>> getUserInfoByToken();

    /**
     * The boxed Long is substituted into the path as its decimal text, for example 1001 gives
     * user/douhua/1001. A null value makes Retrofit throw IllegalArgumentException instead of
     * sending a request.
     */
    @GET("user/douhua/{otherUid}")
    Observable<HttpResult<AccountProfileEntity>> getUserProfileInfoByUid(@Path("otherUid") Long otherUid);

    @FormUrlEncoded
    @POST("thirdLogin")
    Observable<HttpResult<AccountDataEntity>> thirdLogin(@FieldMap Map<String, String> queries);

    @POST("wealth/simpleInfo")
    Observable<HttpResult<WealthSimpleInfoEntity>> wealthSimpleInfo();

    /**
     * This GET and getUserSimpleInfoByUid below target different paths for the same uid and
     * deserialize into different entity types, UserSomeInfoEntity and AccountSimpleEntity, so
     * callers must pick the one whose fields they read.
     */
    @GET("user/{otherUid}/someInfosV2")
    Observable<HttpResult<UserSomeInfoEntity>> getUserSimpleInfoByUidV2(@Path("otherUid") Long otherUid);

    /**
     * The two named fields and the map entries all land in one form body. Retrofit appends rather
     * than replaces, so a map key of "fromUid" or "toUid" would send that name twice. The leading
     * slash means this path ignores any base URL path segment.
     */
    @FormUrlEncoded
    @POST("/user/blacklist/status")
    Observable<HttpResult<BlackStatusResultEntity>> isBlack(@Field("fromUid") long fromUid, @Field("toUid") long toUid, @FieldMap Map<String,String> map);

    /**
     * The acting uid goes into the path and the blocked uid into the body. Both are primitive
     * longs, so both are always present, written as decimal digits.
     */
    @FormUrlEncoded
    @POST("/user/{uid}/blacklist/add")
    Observable<HttpResult<EmptyDataEntity>> addBlack(@Path("uid") long uid, @Field("blockUid")long blockUid, @FieldMap Map<String,String>map);

    @FormUrlEncoded
    @POST("/user/{uid}/blacklist/del")
    Observable<HttpResult<EmptyDataEntity>> deleteBlack(@Path("uid") long uid, @Field("blockUid")long blockUid, @FieldMap Map<String,String>map);

    @FormUrlEncoded
    @POST("/user/{uid}/blacklist/list")
    Observable<HttpResult<BlackListResultEntity>> getBlackList(@Path("uid") Long uid, @FieldMap Map<String,String>map);

    @GET("user/{otherUid}/someInfos")
    Observable<HttpResult<AccountSimpleEntity>> getUserSimpleInfoByUid(@Path("otherUid") Long otherUid);

    /**
     * Both query values are primitives and therefore always appended. For example type 2 and
     * channelId 7 produce ?type=2&channelId=7 on a path taken from the host root.
     */
    @GET("/api/adInfos")
    Observable<HttpResult<AdInfoResultEntity>> adInfoList(@Query("type") int type, @Query("channelId") long channelId);

    @Deprecated
    @GET("api/selfOperateUsers")
    Observable<HttpResult<SimpleUserInfoListEntity>> selfOperateUsers();

    @FormUrlEncoded
    @POST("api/sms")
    Observable<HttpResult<EmptyDataEntity>> sendSms(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("account/bindMobile")
    Observable<HttpResult<EmptyDataEntity>> bindMobile(@FieldMap Map<String, String> queries);

    /**
     * The target uid is the only field. Follow and unfollow share UserFollowResultEntity as their
     * payload type, so one result handler can serve both calls.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<HttpResult<UserFollowResultEntity>> addUserFollow(@Field("toUid")long toUid);

    @FormUrlEncoded
    @POST("user/unfollow")
    Observable<HttpResult<UserFollowResultEntity>> cancelUserFollow(@Field("toUid")long toUid);

    /**
     * The payload type is Void, so callers get the HttpResult wrapper with no typed data to read.
     */
    @FormUrlEncoded
    @POST("user/submitSexIncline")
    Observable<HttpResult<Void>> submitSexIncline(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("account/submitRealityAuth")
    Observable<HttpResult<EmptyDataEntity>> submitRealityGirlAuth(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("account/refreshLastActiveTime")
    Observable<HttpResult<EmptyDataEntity>> accountRefreshLastActiveTime(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("account/resetPass")
    Observable<HttpResult<EmptyDataEntity>> resetPassword(@FieldMap Map<String,String> queries);

    @FormUrlEncoded
    @POST("/user/apprentices")
    Observable<HttpResult<ApprenticeInfoListEntity>> getUserApprentices(@Field("size") int size, @Field("context") String context);

    @FormUrlEncoded
    @POST("square/douhua/users")
    Observable<HttpResult<DhRecommendUserListEntity>> getDhRecommendUsers(@FieldMap Map<String,String> queries);

    @GET("api/topicTags")
    Observable<HttpResult<StringListResultEntity>> topicTags();


    @FormUrlEncoded
    @POST("post")
    Observable<HttpResult<PostAddResultEntity>> postAdd(@FieldMap Map<String,String> params);

    /**
     * Size is a boxed Integer here, so a null size is dropped from the body just like a null
     * context. A null otherUid, being a path value, throws instead.
     */
    @FormUrlEncoded
    @POST("user/{otherUid}/follows")
    Observable<HttpResult<FollowListEntity>> getFollows(@Path("otherUid") Long otherUid, @Field("size") Integer size, @Field("context") String context);

    @FormUrlEncoded
    @POST("user/{otherUid}/followers")
    Observable<HttpResult<FollowListEntity>> getFollowers(@Path("otherUid") Long otherUid, @Field("size") Integer size, @Field("context") String context);

    /**
     * The payload is a raw List rather than a wrapper entity, so Gson or whichever converter is
     * configured must build the list from the response data directly.
     */
    @GET("user/{otherUid}/tags")
    Observable<HttpResult<List<SystemTagEntity>>> getTagsByUid(@Path("otherUid") Long otherUid);

    @FormUrlEncoded
    @POST("account/savePersonalTag")
    Observable<HttpResult<EmptyDataEntity>> savePersonalTag(@FieldMap Map<String,String> queries);

    @FormUrlEncoded
    @POST("account/setBackgroundImg")
    Observable<HttpResult<Void>> setBackgroundImg(@FieldMap Map<String,String> queries);

    @GET("personalAlbumPhoto/listV2")
    Observable<HttpResult<List<PersonalAlbumPhotoEntity>>> getAlbumPhotoByUid(@Query("otherUid") Long otherUid);

    /**
     * All resource URLs travel in the single resourceUrls field, whose format the caller decides.
     * The response is a list of Long values.
     */
    @FormUrlEncoded
    @POST("personalAlbumPhoto")
    Observable<HttpResult<List<Long>>> addAlbumPhoto(@Field("resourceUrls") String resourceUrls);

    @FormUrlEncoded
    @POST("feed/list")
    Observable<HttpResult<FeedListEntity>> feedList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("search/all")
    Observable<HttpResult<UserInfoListEntity>> searchAll(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("account/setVoiceSign")
    Observable<HttpResult<EmptyDataEntity>> accountSetVoiceSign(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("message")
    Observable<HttpResult<MessageResultEntity>> sendMessage(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("message/chatMsgUnlock")
    Observable<HttpResult<ChatMsgUnlockResultEntity>> messageChatMsgUnlock(@FieldMap Map<String,String> params);

    @GET("user/{otherUid}/chatAuthoritySettings")
    Observable<HttpResult<ChatSettingEntity>> getChatSetting(@Path("otherUid") long otherUid);

    @FormUrlEncoded
    @POST("account/setChatAuthoritySetting")
    Observable<HttpResult<EmptyDataEntity>> setChatSetting(@FieldMap Map<String,String> params);

    /**
     * Only the path carries the post id, so the POST body is empty. A null postId throws before
     * any request is made.
     */
    @POST("post/{postId}/delete")
    Observable<HttpResult<Void>> deletePost(@Path("postId") Long postId);

    /**
     * All four fields are primitive ints or longs and are always sent, so there is no way to omit
     * level, ret or isFromReport through this signature.
     */
    @FormUrlEncoded
    @POST("/postAudit/vote")
    Observable<HttpResult<EmptyDataEntity>> postAuditVote(@Field("postId") long postId, @Field("level") int level, @Field("ret") int ret, @Field("isFromReport") int isFromReport);

    @FormUrlEncoded
    @POST("/postAudit/list")
    Observable<HttpResult<PostListEntity>> postAuditList(@Field("regionType") int regionType, @Field("context") String context);

    @FormUrlEncoded
    @POST("/postAudit/audit")
    Observable<HttpResult<EmptyDataEntity>> postAudit(@Field("regionType") int regionType, @Field("postId") long postId, @Field("status") int status);

    @FormUrlEncoded
    @POST("user/wechat/unlock")
    Observable<HttpResult<StatusEntity>> unlockWechat(@Field("toUid") long toUid);

    /**
     * Comment listing, replying and deleting each combine path ids with a free-form map. The map's
     * keys must not repeat the path names if the server reads form fields, because both would be
     * sent.
     */
    @FormUrlEncoded
    @POST("post/{postId}/comments")
    Observable<HttpResult<CommentListEntity>> postCommentList(@Path("postId") Long postId, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("post/{postId}/comment/{cmtId}/reply")
    Observable<HttpResult<CommentResultEntity>> postCommentReply(@Path("postId") Long postId,@Path("cmtId") Long cmtId, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("post/{postId}/comment/{cmtId}/delete")
    Observable<HttpResult<StatusEntity>> deletePostComment(@Path("postId") Long postId,@Path("cmtId") Long cmtId, @FieldMap Map<String,String> params);

    /**
     * The whole account JSON is sent as one form field value, which Retrofit percent-encodes.
     * Braces, quotes and colons reach the server URL-encoded inside accountJson.
     */
    @FormUrlEncoded
    @POST("account/completeRegister")
    Observable<HttpResult<EmptyDataEntity>> accountCompleteRegister(@Field("accountJson")String param);

    @FormUrlEncoded
    @POST("gift/donation")
    Observable<HttpResult<GiftDonationResultEntity>> donateGift(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("message/randomChatMessages")
    Observable<HttpResult<RandomChatMessagesResultEntity>> randomChatMessages(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("gift/list")
    Observable<HttpResult<GiftListResultEntity>> getGiftList(@FieldMap Map<String,String> params);

    /**
     * Deprecated like the other annotated methods here, yet still fully callable. It posts the
     * supplied map to user/propCount.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("user/propCount")
    Observable<HttpResult<PropCountResultEntity>> getGiftPackPropCount(@FieldMap Map<String,String> params);

    @GET("/api/clientConfig")
    Observable<HttpResult<ClientConfigEntity>> getClientConfig();

    /**
     * The liked, replied and published post lists share one signature and one payload type,
     * PostListPageEntity, and differ only in the path segment after the uid.
     */
    @FormUrlEncoded
    @POST("user/{otherUid}/likePosts")
    Observable<HttpResult<PostListPageEntity>> postLikeList(@Path("otherUid") long otherUid, @Field("size") int size, @Field("context") String context);

    @FormUrlEncoded
    @POST("user/{otherUid}/replyPosts")
    Observable<HttpResult<PostListPageEntity>> postReplyList(@Path("otherUid") long otherUid, @Field("size") int size, @Field("context") String context);

    @FormUrlEncoded
    @POST("user/{otherUid}/publishPosts")
    Observable<HttpResult<PostListPageEntity>> postPublishList(@Path("otherUid") long otherUid, @Field("size") int size, @Field("context") String context);

    @FormUrlEncoded
    @POST("post/listV3")
    Observable<HttpResult<PostListResultEntity>> postList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("post/douhua/list")
    Observable<HttpResult<PostListEntity>> postListForDouhua(@FieldMap Map<String,String> params);

    /**
     * The query parameters are appended in declaration order. For example isForceRefresh 1,
     * deviceId "d1", uid 42 and appFirstStart 0 yield
     * /index/recommend/v2?isForceRefresh=1&deviceId=d1&uid=42&appFirstStart=0 at the host root. A
     * null deviceId is left out of the query.
     */
    @GET("/index/recommend/v2")
    Observable<HttpResult<PostListResultEntity>> squarePostList(@Query("isForceRefresh") int isForceRefresh, @Query("deviceId") String deviceId, @Query("uid") long uid, @Query("appFirstStart") int appFirstStart);

    /**
     * This overload takes a timestamps string and is a GET. The parameterless channelList further
     * down is a POST to a different path returning a plain list, so Java picks the endpoint by
     * argument count.
     */
    @GET("api/channels")
    Observable<HttpResult<ChannelListResultEntity>> channelList(@Query("timestamps") String timestamps);

    @FormUrlEncoded
    @POST("api/refreshChannelsNums")
    Observable<HttpResult<ChannelNumsResultEntity>> channelRefreshNums(@Field("timestamps")String timestamps);


    @GET("/api/channelInfo")
    Observable<HttpResult<ChannelInfoResultEntity>> getChannelInfo(@Query("channelId") long channelId);

    @FormUrlEncoded
    @POST("call/publishInvite")
    Observable<HttpResult<PublishCallInviteResultEntity>> publishCallInvite(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("wallet/detail")
    Observable<HttpResult<WalletDetailEntity>> walletDetail(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("wallet/exchangeMoney")
    Observable<HttpResult<WalletExchangeMoneyEntity>> walletExchangeMoney(@FieldMap Map<String,String> params);

    /**
     * The amount, name and id number are separate fields. The amount is a primitive long written
     * as decimal digits, and the two strings are dropped if null.
     */
    @FormUrlEncoded
    @POST("wallet/makeWithdrawals")
    Observable<HttpResult<EmptyDataEntity>> walletWithdraw(@Field("txMoney") long txMoney,@Field("realName") String realName,@Field("idNo") String idNo);

    @FormUrlEncoded
    @POST("wallet/worthChangeLogs")
    Observable<HttpResult<WalletChangeLogListEntity>> walletChangeLogs(@Field("size")int size,@Field("context") String context);

    /**
     * Withdraws by a gem amount on the wealth path, unlike walletWithdraw, which posts a money
     * amount plus identity fields to the wallet path.
     */
    @FormUrlEncoded
    @POST("wealth/makeWithdrawals")
    Observable<HttpResult<EmptyDataEntity>> makeWithdrawals(@Field("txGem") long txGem);

    /**
     * A bodiless POST that returns AccountBankEntity. It is the read side of saveAccountBank,
     * which posts the map of account fields.
     */
    @POST("wealth/boundAlipayAccountInfo")
    Observable<HttpResult<AccountBankEntity>> getAccountBank();

    @FormUrlEncoded
    @POST("wealth/bindIncomeAccount")
    Observable<HttpResult<EmptyDataEntity>> saveAccountBank(@FieldMap Map<String,String> params);

    @GET("wealth/withdrawalsDescr")
    Observable<HttpResult<WithdrawDescEntity>> withdrawDescr();

    @FormUrlEncoded
    @POST("wallet/withdrawalsAssistInfos")
    Observable<HttpResult<WalletWithdrawInfoEntity>> walletWithdrawInfo(@FieldMap Map<String,String> params);

    @GET("message/unlockPrices")
    Observable<HttpResult<MessageUnlockPricesResultEntity>> messageUnlockPrices();

    @GET("post/unlockPrices")
    Observable<HttpResult<PostUnlockPricesResultEntity>> postUnlockPrices();

    @FormUrlEncoded
    @POST("account/bindWechat")
    Observable<HttpResult<EmptyDataEntity>> accountBindWechat(@Field("code") String code);

    @FormUrlEncoded
    @POST("account/bindWechatStatus")
    Observable<HttpResult<BindWechatStatusEntity>> accountBindWechatStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/report")
    Observable<HttpResult<Boolean>> report(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/task/myTasks")
    Observable<HttpResult<MyTaskListResultEntity>> myTasks(@FieldMap Map<String,String> params);

    /**
     * The task id is fixed in the path while the map supplies the rest. Both the reward and the
     * coupleTaskFinish and missionDelete calls below follow this path-id-plus-map pattern on
     * root-relative paths.
     */
    @FormUrlEncoded
    @POST("/task/{taskId}/getReward")
    Observable<HttpResult<EmptyDataEntity>> getTaskReward(@Path("taskId") long taskId, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/account/signInInfo")
    Observable<HttpResult<SignInInfoResultEntity>> signInInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/account/signIn")
    Observable<HttpResult<SignInEntity>> signIn(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/giving")
    Observable<HttpResult<GivingResultEntity>> giving(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/user/myMercy")
    Observable<HttpResult<MercyInfoEntity>> userMyMercy(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/pay/newOrder")
    Observable<HttpResult<NewOrderResultEntity>> payNewOrder(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/pay/listByUid")
    Observable<HttpResult<PayHistoryResultEntity>> payHistory(@Field("size") int size, @Field("context") String context);

    @FormUrlEncoded
    @POST("/pay/queryOrder")
    Observable<HttpResult<QueryOrderResultEntity>> queryOrder(@FieldMap Map<String,String> params);

    /**
     * The version string is sent as a query value; a null version is omitted, so the server then
     * receives no version at all.
     */
    @GET("api/products4RechargePageShow")
    Observable<HttpResult<RechargeListEntity>> getRechargeItemList(@Query("version") String version);

    @FormUrlEncoded
    @POST("/user/apprenticeInfos")
    Observable<HttpResult<ApprenticeBaseInfoEntity>> userApprenticeInfos(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/cpTask/{taskId}/finish")
    Observable<HttpResult<EmptyDataEntity>> coupleTaskFinish(@Path("taskId") long taskId, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/mission/{missionId}/delete")
    Observable<HttpResult<EmptyDataEntity>> missionDelete(@Path("missionId") long missionId, @FieldMap Map<String,String> params);

    /**
     * Coordinates are passed as strings, so Retrofit does no numeric formatting and the caller
     * controls precision. For example "121.4737" is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/account/setLocation")
    Observable<HttpResult<AddressResultEntity>> accountSetLocation(@Field("longitude") String longitude, @Field("latitude") String latitude);

    @FormUrlEncoded
    @POST("personalAlbumPhoto/delete")
    Observable<HttpResult<Boolean>> deleteAlbumPhoto(@Field("photoId") String photoId);

    @FormUrlEncoded
    @POST("user/randomRecommendUsers")
    Observable<HttpResult<CommonRecommendUserListEntity>> getRandomRecommendUsers(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/api/social/share/templates")
    Observable<HttpResult<ShareSceneInfoEntity>> getShareTemplates(@Field("sceneId") int sceneId);

    @FormUrlEncoded
    @POST("/api/social/share/template/preview")
    Observable<HttpResult<ShareSceneInfoEntity>> getSharePreviewTemplates(@Field("templateId") int templateId);

    @FormUrlEncoded
    @POST("/account/inputInviteCode")
    Observable<HttpResult<AccountInputInviteCodeResultEntity>> accountInputInviteCode(@Field("inviteCode") String inviteCode);

    @GET("/api/hotAnswerers")
    Observable<HttpResult<HotAnswererListResultEntity>> getHotAnswerers();

    @FormUrlEncoded
    @POST("/account/getInviteCode")
    Observable<HttpResult<AccountGetInviteCodeResultEntity>> accountGetInviteCode(@FieldMap Map<String,String> params);

    /**
     * isRoot is a primitive int and is always sent. The response type PostPublishAuthEntity is the
     * payload for this check.
     */
    @FormUrlEncoded
    @POST("/account/checkPubPostAuth")
    Observable<HttpResult<PostPublishAuthEntity>> checkPostPubAuth(@Field("isRoot")int isRoot);

    @FormUrlEncoded
    @POST("/account/getPresetMasterInviteCode")
    Observable<HttpResult<AccountGetInviteCodeResultEntity>> accountGetPresetMasterInviteCode(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/account/finishNewerProcessStep")
    Observable<HttpResult<EmptyDataEntity>> accountFinishNewerProcessStep(@Field("step")int step);

    @FormUrlEncoded
    @POST("/account/isCanInputInviteCode")
    Observable<HttpResult<CheckIsCanInputInviteCodeResultEntity>> checkIsCanInputInviteCode(@FieldMap Map<String,String> params);

    @Deprecated
    @GET("api/getAllSysTags")
    Observable<HttpResult<List<SystemTagEntity>>> getAllSysTags(@Query("uid")Long uid,@Query("type")Integer type);

    @FormUrlEncoded
    @POST("/api/submit/inviterDNo")
    Observable<HttpResult<EmptyDataEntity>> submitInviteDno(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/api/isMobileUsed")
    Observable<HttpResult<IsMobileUsedResultEntity>> checkIfMobileUsed(@Field("mobile") String mobile);

    /**
     * The channel id rides in the path while uid, size and context go in the body. A null context
     * is dropped but the three primitives are always present.
     */
    @FormUrlEncoded
    @POST("channel/{channelId}/posts")
    Observable<HttpResult<PostListPageEntity>> channelPostList(@Path("channelId") long channelId, @Field("uid")long uid, @Field("size") int size, @Field("context") String context);

    @GET("/api/defaultbgms")
    Observable<HttpResult<DefaultBgmListResultEntity>> defaultBgmList();

    @FormUrlEncoded
    @POST("/api/notification/unread/count")
    Observable<HttpResult<SysMessageUnreadCountEntity>>  sysMsgUnreadCount(@Field("context")String context);

    @FormUrlEncoded
    @POST("/api/notification/unread/info")
    Observable<HttpResult<SysMessageListEntity>>  sysMsgList(@Field("context")String context);

    @FormUrlEncoded
    @POST("notification/list")
    Observable<HttpResult<InteractMsgListEntity>> notifycationList(@Field("size") int size, @Field("context") String context);


    @FormUrlEncoded
    @POST("/room/{roomId}/cpSignIn")
    Observable<HttpResult<EmptyDataEntity>> roomCpSignIn(@Path("roomId") long roomId,@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/room/{roomId}/needShowCpSignIn")
    Observable<HttpResult<BooleanResultEntity>> roomNeedShowCpSignIn(@Path("roomId") long roomId,@FieldMap Map<String,String> params);

    @POST("/box/boxActiveRemainTime")
    @FormUrlEncoded
    Observable<HttpResult<BoxInfoEntity>> boxActiveRemainTime(@Field("boxType") int boxType);

    @POST("/box/open")
    @FormUrlEncoded
    Observable<HttpResult<BoxInfoEntity>> boxOpen(@Field("boxType") int boxType);

    /**
     * The post id is the only input and the body is empty. The response is deserialized straight
     * into PostEntity inside the wrapper.
     */
    @POST("post/{postId}/_unlock")
    Observable<HttpResult<PostEntity>> unlockPost(@Path("postId") long postId);

    @GET("post/{postId}/likers")
    Observable<HttpResult<List<PostLikerEntity>>> postLikers(@Path("postId") Long postId);

    @FormUrlEncoded
    @POST("post/{postId}/like")
    Observable<HttpResult<PostLikeResultEntity>> postLike(@Path("postId") long postId, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("post/{postId}/setSaw")
    Observable<HttpResult<EmptyDataEntity>> postSetSaw(@Path("postId") long postId, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("/post/{postId}/share")
    Observable<HttpResult<PostShareResultEntity>> postShare(@Path("postId") long postId, @FieldMap Map<String,String> params);

    /**
     * targetUids is one string field whose contents the caller formats. isPushAll is a separate
     * int flag that is always sent.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/shareToFollower")
    Observable<HttpResult<PostShareResultEntity>> postShareToFollower(@Path("postId") long postId, @Field("targetUids") String targetUids, @Field("isPushAll") int isPushAll);

    @FormUrlEncoded
    @POST("/post/{postId}/incrPlayedCount")
    Observable<HttpResult<PostIncrPlayCountResultEntity>> incrPostPlayCount(@Path("postId") long postId, @FieldMap Map<String,String> params);

    /**
     * Only the map is sent, to a root-relative path, so every key the server needs must be present
     * in it. A null key or value fails before sending.
     */
    @FormUrlEncoded
    @POST("/post/batchIncrShowedCount")
    Observable<HttpResult<EmptyDataEntity>> batchIncrPostShowedCount(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("post/{postId}/subPosts")
    Observable<HttpResult<PostSubListResultEntity>> postSubList(@Path("postId") long postId, @Field("uid") long uid, @Field("size") int size, @Field("context") String context);

    @FormUrlEncoded
    @POST("/post/{postId}/inviteAnswer")
    Observable<HttpResult<EmptyDataEntity>> postInviteAnswer(@Path("postId") long postId, @Field("toUid") long toUid);

    @GET("post/{postId}")
    Observable<HttpResult<PostInfoResultEntity>> postInfo(@Path("postId") Long postId);

    @FormUrlEncoded
    @POST("post/{postId}/comment")
    Observable<HttpResult<CommentResultEntity>> postComment(@Path("postId") Long postId, @FieldMap Map<String,String> params);

    /**
     * Both this method and getFollowStatus post to the same user/{uid}/followStatus path. This one
     * passes otherUids as a caller-built string; the next passes a single long, rendered as its
     * decimal digits. Both decode a List of Boolean.
     */
    @FormUrlEncoded
    @POST("user/{uid}/followStatus")
    Observable<HttpResult<List<Boolean>>> getGroupFollowStatus(@Path("uid") long uid, @Field("otherUids") String otherUids);

    @FormUrlEncoded
    @POST("user/{uid}/followStatus")
    Observable<HttpResult<List<Boolean>>> getFollowStatus(@Path("uid") long uid, @Field("otherUids") long otherUids);

    /**
     * Deprecated but still functional; size is a primitive and always appears in the query.
     */
    @Deprecated
    @GET("api/broadcast")
    Observable<HttpResult<BroadcastListEntity>> getBroadcastList(@Query("size")int size);

    @GET("user/{otherUid}")
    Observable<HttpResult<UserInfoResultEntity>> userInfo(@Path("otherUid")long otherUid);

    /**
     * The dNo is a primitive long query value, so for example 123456 is sent as ?dNo=123456. The
     * payload is UserSimpleInfoEntity.
     */
    @GET("/user/getUidByDNo")
    Observable<HttpResult<UserSimpleInfoEntity>> getUidByDNo(@Query("dNo") long dNo);

    @FormUrlEncoded
    @POST("/wallet/receiveRewardByToken")
    Observable<HttpResult<WalletRewardInfoEntity>> walletReceiveRewardByToken(@Field("receiveRewardToken") String receiveRewardToken);

    @FormUrlEncoded
    @POST("call/matchCodeGenHistory")
    Observable<HttpResult<MatchCodeHistoryListEntity>> getMatchCodeHistory(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/pushNoticeToFollowers")
    Observable<HttpResult<Void>> pushNoticeToFollowers(@FieldMap Map<String,String> params);

    /**
     * The income value is sent as a long query parameter, and the result comes back as
     * ExchangeEntity.
     */
    @GET("api/incomeExchangeToRMB")
    Observable<HttpResult<ExchangeEntity>> exchangeToRMB(@Query("income") long income);

    @GET("api/fetchPushNoticeText")
    Observable<HttpResult<PushNoticeText>> fetchPushNoticeText(@Query("version") String version);

    @FormUrlEncoded
    @POST("user/{otherUid}/topics")
    Observable<HttpResult<TopicListEntity>> getUserTopics(@Path("otherUid") Long otherUid, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/{uid}/topics/put")
    Observable<HttpResult<EmptyDataEntity>> setUserTopics(@Path("uid") Long uid, @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/topics")
    Observable<HttpResult<TopicListEntity>> getGlobalTopics(@FieldMap Map<String,String> params);

    /**
     * Parameterless POST overload of channelList. It sends an empty body and expects the data to
     * be a list of ChannelListItemEntity rather than a result wrapper.
     */
    @POST("channel/list")
    Observable<HttpResult<List<ChannelListItemEntity>>> channelList();

    @FormUrlEncoded
    @POST("channelComment/list")
    Observable<HttpResult<ChannelCommentListEntity>> channelCommentList(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("channelComment")
    Observable<HttpResult<AddChannelCommentEntity>> channelComment(@FieldMap Map<String,String> params);

    /**
     * The comment id is the whole request: a path value on a bodiless POST. The Void payload means
     * success is judged from the HttpResult wrapper alone.
     */
    @POST("channelComment/{id}/del")
    Observable<HttpResult<Void>> channelCommentDel(@Path("id") long id);

    @Deprecated
    @POST("api/groupSayHi")
    Observable<HttpResult<Void>> groupSayHi();

    @GET("/api/carouselTexts")
    Observable<HttpResult<CarouselTextListEntity>> getCarouselTexts(@Query("type") int type);

    /**
     * localVersion is a primitive long, so it is always present in the query string.
     */
    @GET("/api/resources")
    Observable<HttpResult<ResourceListResultEntity>> queryResourceList(@Query("localVersion") long localVersion);

    /**
     * The float version is converted with String.valueOf, so 1f is sent as "1.0" and 2.5f as
     * "2.5". The payload is delivered as a raw String instead of a typed entity.
     */
    @GET("api/squareAds")
    Observable<HttpResult<String>> getAds(@Query("type") String type, @Query("version") float version);

}
