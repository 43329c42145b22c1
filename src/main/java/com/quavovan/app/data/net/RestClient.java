/*
 * Turns each server endpoint into a method returning an RxJava Observable of the answer's data.
 * The constructor builds one OkHttpClient and Gson, and buildRetrofit binds them to the current
 * host and creates the ApiService and UploadApiService proxies that every method calls. Most
 * methods build a form map or params object, call the service and pass the answer through data(),
 * which checks the status and unwraps the payload; login-type calls add saveAuth after it. report,
 * makeWithdrawals and getAds read the envelope themselves. All callers share the one instance from
 * getInstance, so buildRetrofit changes the host for every later request.
 */
package com.quavovan.app.data.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavovan.app.common.Constants;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.AccountBankEntity;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.AccountSimpleEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.AddressResultEntity;
import com.quavovan.app.data.entity.BindWechatStatusEntity;
import com.quavovan.app.data.entity.BlackListResultEntity;
import com.quavovan.app.data.entity.BlackStatusResultEntity;
import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.entity.MercyInfoEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.PostUnlockPricesResultEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PublishCallInviteResultEntity;
import com.quavovan.app.data.entity.SimpleUserInfoListEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.WithdrawDescEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountGetInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeBaseInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoListEntity;
import com.quavovan.app.data.entity.apprentice.CheckIsCanInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.entity.douhua.BroadcastListEntity;
import com.quavovan.app.data.entity.douhua.TopicListEntity;
import com.quavovan.app.data.entity.newer.IsMobileUsedResultEntity;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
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
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.net.interceptor.AuthInterceptor;
import com.quavovan.app.data.net.interceptor.CommonInterceptor;
import com.quavovan.app.data.net.interceptor.SigInterceptor;
import com.quavovan.app.data.net.req.BindPhoneParams;
import com.quavovan.app.data.net.req.LoginParams;
import com.quavovan.app.data.net.req.MessageParams;
import com.quavovan.app.data.net.req.MessageResourceParams;
import com.quavovan.app.data.net.req.PostListParams2;
import com.quavovan.app.data.net.req.ReportParams;
import com.quavovan.app.data.net.req.ThirdLoginParams;
import com.quavovan.app.data.net.req.channel.ChannelPostParams;
import com.quavovan.app.data.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's client of the API server. Each call runs the ApiService request and gives the
 * answer's data, or fails with HttpApiException when the server's status is not success. Every
 * request goes through CommonInterceptor (client parameters and headers), AuthInterceptor (token
 * and uid) and SigInterceptor (signature over all of them), in that order.
 * <p>
 * The login token is kept here: login, register, third-party login and the token refresh store
 * it with AuthManager, logout and a token-invalid answer (-1003/-1004) remove it.
 */
public class RestClient {

    /**
     * Java system property that, when set, replaces Constants.REMOTE_API_HOST as the base URL,
     * e.g. -Dapi.host=http://127.0.0.1:8080/ for a local stand-in of the server.
     */
    public static final String PROPERTY_API_HOST = "api.host";

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see a non-null reference to an object whose constructor-set fields, such as
     * apiService, are not yet visible.
     */
    private static volatile RestClient instance;

    /**
     * Always the application context, because getInstance passes getApplicationContext(), so the
     * long-lived singleton holds no Activity; it is handed to AuthManager for every token read and
     * write.
     */
    private final Context mContext;
    /**
     * Built once and kept across buildRetrofit calls, so the interceptors, timeouts and connection
     * pool survive a host switch; only the Retrofit layer is rebuilt.
     */
    private final OkHttpClient client;
    private final Gson gson;
    /**
     * Replaced as a set by buildRetrofit; each public method reads apiService at call time, so an
     * Observable obtained before a rebuild still targets the old host.
     */
    private Retrofit retrofit;
    private ApiService apiService;
    private UploadApiService uploadApiService;

    /**
     * Created on first call with the application context and reused afterwards.
     */
    public static RestClient getInstance(Context context) {
        // The first check, without the lock, keeps the common path (instance already built) free
        // of synchronization; the second check inside the lock stops two threads that both saw
        // null from building two clients.
        if (instance == null) {
            synchronized (RestClient.class) {
                if (instance == null) {
                    // The context argument matters only on this first call; later calls ignore it
                    // and return the existing instance.
                    instance = new RestClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way in; all wiring happens eagerly here, so the
     * first getInstance call pays for building OkHttp, Gson and Retrofit.
     */
    private RestClient(Context context) {
        mContext = context;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines (method, URL, status, timing, body size),
        // not headers or bodies; as a network interceptor it sees the request after
        // CommonInterceptor, AuthInterceptor and SigInterceptor have changed it.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Sig must come last so that the signature covers what Common and Auth add.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new CommonInterceptor(context))
                .addInterceptor(new AuthInterceptor(context))
                .addInterceptor(new SigInterceptor())
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();
        // Default Gson with no naming policy: JSON keys must match the entity field names exactly,
        // e.g. hasMore and context in PostListEntity.
        gson = new GsonBuilder().create();
        // Must run last in the constructor because it reads client and gson, both assigned just
        // above.
        buildRetrofit();
    }

    /**
     * Rebuilds Retrofit on the current host: the api.host system property when set, else
     * Constants.REMOTE_API_HOST (set by ApiLogic.setApiEnv).
     */
    public void buildRetrofit() {
        // The system property is read on every rebuild, so setting or clearing it takes effect
        // only at the next buildRetrofit call.
        String host = System.getProperty(PROPERTY_API_HOST);
        String baseUrl = StringUtils.isNotEmpty(host) ? host : Constants.REMOTE_API_HOST;
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        // Both services share this Retrofit, so uploads and ordinary calls always go to the same
        // host and through the same interceptors.
        apiService = retrofit.create(ApiService.class);
        uploadApiService = retrofit.create(UploadApiService.class);
    }

    //======= answer handling

    /**
     * Gives the data of a successful answer. A success without data completes without a value
     * (RxJava cannot carry null). Any other status fails with HttpApiException, and a
     * token-invalid status also drops the stored token.
     */
    private <T> Observable<T> data(Observable<HttpResult<T>> call) {
        // flatMap rather than map because a success may yield no value at all; an exception thrown
        // in apply reaches the subscriber as onError.
        return call.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(HttpResult<T> result) throws Exception {
                // Runs before the data check, so a failed answer never emits, even if the server
                // also sent data.
                checkStatus(result);
                if (result.data == null) {
                    // Subscribers see only onComplete here, never onNext; this is always the case
                    // for the Observable<Void> methods such as setBackgroundImg and deletePost,
                    // since a Void field can only be null, so callers of those must react in
                    // onComplete.
                    return Observable.empty();
                }
                return Observable.just(result.data);
            }
        });
    }

    /**
     * Shared by data(), report() and makeWithdrawals(). AuthManager is handed every failing
     * status, not only token errors, and it is called before the throw, so any token clearing is
     * done by the time the subscriber's onError runs.
     */
    private void checkStatus(HttpResult<?> result) throws HttpApiException {
        if (!result.isSuccess()) {
            AuthManager.getInstance(mContext).clearAuthIfBadToken(result.status);
            throw new HttpApiException(result.status, result.message);
        }
    }

    /**
     * Stores the token of a login answer before the caller sees it.
     */
    private Observable<AccountDataEntity> saveAuth(Observable<AccountDataEntity> call) {
        // doOnNext passes the account on unchanged after storing; because it sits after data(), it
        // never runs for a failed answer or an empty success, so those leave the stored token
        // untouched.
        return call.doOnNext(new Consumer<AccountDataEntity>() {
            @Override
            public void accept(AccountDataEntity data) throws Exception {
                // All three must be present: an answer with an empty token or without accountInfo
                // still reaches the caller but stores nothing, so whatever was stored before
                // stays.
                if (data.tokenInfo != null && StringUtils.isNotEmpty(data.tokenInfo.token)
                        && data.accountInfo != null) {
                    AuthManager.getInstance(mContext).saveAuthInfo(data.tokenInfo.token, data.accountInfo.uid);
                }
            }
        });
    }

    /**
     * Uid of the stored login, read fresh on each call so it follows the latest saveAuth or
     * logout; used by the follow queries that need the caller's own uid.
     */
    private long getLocalUid() {
        return AuthManager.getLoginedUserUid(mContext);
    }

    /**
     * A fresh mutable map per call, never a shared constant, so one request's parameters cannot
     * end up in another; used for endpoints that take no form fields.
     */
    private static Map<String, String> emptyParams() {
        return new HashMap<String, String>();
    }

    //======= account

    public Observable<AccountDataEntity> login(String mobile, String password) {
        // Order matters: data() first checks the status and unwraps the account, then saveAuth
        // stores the token from it.
        return saveAuth(data(apiService.login(new LoginParams(mobile, password))));
    }

    /**
     * inviteCode is sent only when given.
     */
    public Observable<AccountDataEntity> register(String mobile, String password, String smsCode,
                                                 String marketChannel, String inviteCode) {
        // Keys are the form names the server reads; the SMS code goes under code, the same key
        // resetPassword uses.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", StringUtils.ensureNotEmpty(mobile));
        params.put("password", StringUtils.ensureNotEmpty(password));
        params.put("code", StringUtils.ensureNotEmpty(smsCode));
        params.put("marketChannel", StringUtils.ensureNotEmpty(marketChannel));
        // An empty or null invite code leaves the key out entirely rather than sending an empty
        // value.
        if (StringUtils.isNotEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        }
        return saveAuth(data(apiService.register(params)));
    }

    /**
     * WeChat login gives only the code, QQ login only openId and accessToken.
     */
    public Observable<AccountDataEntity> thirdLogin(String code, String openId, String accessToken,
                                                   String loginType, String marketChannel) {
        // The three credential fields are copied as given, null included, so one method serves
        // both WeChat and QQ; what happens to the null ones is decided in ThirdLoginParams.toMap.
        ThirdLoginParams params = new ThirdLoginParams();
        params.code = code;
        params.openId = openId;
        params.accessToken = accessToken;
        params.loginType = StringUtils.ensureNotEmpty(loginType);
        params.marketChannel = StringUtils.ensureNotEmpty(marketChannel);
        return saveAuth(data(apiService.thirdLogin(params.toMap())));
    }

    public Observable<AccountDataEntity> getUserInfoByToken() {
        // Runs saveAuth, so a fresh token in the answer replaces the stored one and the stored uid
        // is set to the answer's uid.
        return saveAuth(data(apiService.getUserInfoByToken()));
    }

    /**
     * The stored token is dropped whatever the server answers.
     */
    public Observable<Boolean> logout() {
        // Clearing is hooked on the raw answer before data(): doOnNext clears for any status,
        // doOnError covers network and parse failures, and data() then still fails a non-success
        // status, so the caller may see onError after a logout that already cleared locally.
        return data(apiService.logout()
                .doOnNext(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) throws Exception {
                        AuthManager.getInstance(mContext).clearAuthInfo();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AuthManager.getInstance(mContext).clearAuthInfo();
                    }
                }));
    }

    /**
     * profileJson holds the changed fields as a JSON object.
     */
    public Observable<UserInfoEntity> updateAccount(String profileJson) {
        // The server reads the JSON under accountJson, while accountCompleteRegister below hands
        // its JSON straight to the service without a map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountJson", StringUtils.ensureNotEmpty(profileJson));
        return data(apiService.updateAccount(params));
    }

    public Observable<EmptyDataEntity> accountCompleteRegister(String accountJson) {
        return data(apiService.accountCompleteRegister(accountJson));
    }

    public Observable<EmptyDataEntity> sendSms(String mobile, int codeType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", StringUtils.ensureNotEmpty(mobile));
        // codeType travels as its decimal text, e.g. 2 is sent as "2".
        params.put("codeType", String.valueOf(codeType));
        return data(apiService.sendSms(params));
    }

    public Observable<IsMobileUsedResultEntity> checkIfMobileUsed(String mobile) {
        return data(apiService.checkIfMobileUsed(mobile));
    }

    public Observable<EmptyDataEntity> resetPassword(String mobile, String smsCode, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", StringUtils.ensureNotEmpty(mobile));
        params.put("code", StringUtils.ensureNotEmpty(smsCode));
        params.put("password", StringUtils.ensureNotEmpty(password));
        return data(apiService.resetPassword(params));
    }

    public Observable<EmptyDataEntity> bindMobile(String mobile, String smsCode) {
        return data(apiService.bindMobile(new BindPhoneParams(mobile, smsCode)));
    }

    public Observable<EmptyDataEntity> accountRefreshLastActiveTime() {
        return data(apiService.accountRefreshLastActiveTime(emptyParams()));
    }

    public Observable<AddressResultEntity> accountSetLocation(String longitude, String latitude) {
        // Coordinates are passed exactly as the given strings; no parsing or formatting happens
        // here.
        return data(apiService.accountSetLocation(longitude, latitude));
    }

    public Observable<EmptyDataEntity> accountSetVoiceSign(String voiceSignUrl, long voiceSignDuration) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("voiceSignUrl", StringUtils.ensureNotEmpty(voiceSignUrl));
        // The duration is sent as the plain long, e.g. 15000 is sent as "15000"; no unit
        // conversion happens here.
        params.put("voiceSignDuration", String.valueOf(voiceSignDuration));
        return data(apiService.accountSetVoiceSign(params));
    }

    public Observable<Void> setBackgroundImg(String backgroundImgUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("backgroundImgUrl", StringUtils.ensureNotEmpty(backgroundImgUrl));
        return data(apiService.setBackgroundImg(params));
    }

    public Observable<EmptyDataEntity> submitRealityGirlAuth(String authInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("authInfo", StringUtils.ensureNotEmpty(authInfo));
        return data(apiService.submitRealityGirlAuth(params));
    }

    public Observable<AccountGetInviteCodeResultEntity> accountGetInviteCode() {
        return data(apiService.accountGetInviteCode(emptyParams()));
    }

    public Observable<AccountGetInviteCodeResultEntity> accountGetPresetMasterInviteCode() {
        return data(apiService.accountGetPresetMasterInviteCode(emptyParams()));
    }

    public Observable<AccountInputInviteCodeResultEntity> accountInputInviteCode(String inviteCode) {
        return data(apiService.accountInputInviteCode(inviteCode));
    }

    public Observable<CheckIsCanInputInviteCodeResultEntity> checkIsCanInputInviteCode() {
        return data(apiService.checkIsCanInputInviteCode(emptyParams()));
    }

    public Observable<EmptyDataEntity> accountFinishNewerProcessStep(int step) {
        return data(apiService.accountFinishNewerProcessStep(step));
    }

    public Observable<EmptyDataEntity> accountBindWechat(String code) {
        return data(apiService.accountBindWechat(code));
    }

    public Observable<BindWechatStatusEntity> accountBindWechatStatus() {
        return data(apiService.accountBindWechatStatus(emptyParams()));
    }

    public Observable<EmptyDataEntity> submitInviterDno(long inviterDNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("inviterDNo", String.valueOf(inviterDNo));
        // The service method is named submitInviteDno, while the form key is inviterDNo; keep both
        // spellings as they are.
        return data(apiService.submitInviteDno(params));
    }

    public Observable<EmptyDataEntity> saveAccountBank(String realName, String name, String account, String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realName", StringUtils.ensureNotEmpty(realName));
        params.put("name", StringUtils.ensureNotEmpty(name));
        params.put("account", StringUtils.ensureNotEmpty(account));
        params.put("mobile", StringUtils.ensureNotEmpty(mobile));
        return data(apiService.saveAccountBank(params));
    }

    public Observable<AccountBankEntity> getAccountBank() {
        return data(apiService.getAccountBank());
    }

    //======= users

    public Observable<UserInfoResultEntity> userInfo(long otherUid) {
        return data(apiService.userInfo(otherUid));
    }

    public Observable<AccountSimpleEntity> getUserSimpleInfoByUid(long otherUid) {
        return data(apiService.getUserSimpleInfoByUid(otherUid));
    }

    public Observable<UserSimpleInfoEntity> getUidByDNo(long dNo) {
        return data(apiService.getUidByDNo(dNo));
    }

    public Observable<MercyInfoEntity> userMyMercy() {
        return data(apiService.userMyMercy(emptyParams()));
    }

    public Observable<UserFollowResultEntity> addUserFollow(long toUid) {
        return data(apiService.addUserFollow(toUid));
    }

    public Observable<UserFollowResultEntity> cancelUserFollow(long toUid) {
        return data(apiService.cancelUserFollow(toUid));
    }

    /**
     * Whether the logged-in user follows otherUid, as the first element.
     */
    public Observable<List<Boolean>> getFollowStatus(long otherUid) {
        // The caller's own uid is filled in from the stored login, so the answer is about the
        // logged-in user following otherUid.
        return data(apiService.getFollowStatus(getLocalUid(), otherUid));
    }

    /**
     * otherUids: ids joined with ",".
     */
    public Observable<List<Boolean>> getGroupFollowStatus(String otherUids) {
        // Same request shape as getFollowStatus but for several users at once; the ids string is
        // passed on unchanged.
        return data(apiService.getGroupFollowStatus(getLocalUid(), otherUids));
    }

    /**
     * The users the logged-in user follows.
     */
    public Observable<FollowListEntity> getUserFollows(int size, String context) {
        // context is passed through unchanged as the paging cursor and size as the page size; the
        // uid again comes from the stored login.
        return data(apiService.getFollows(getLocalUid(), size, context));
    }

    public Observable<FollowListEntity> getUserFollowers(int size, String context) {
        return data(apiService.getFollowers(getLocalUid(), size, context));
    }

    public Observable<ApprenticeBaseInfoEntity> userApprenticeInfos() {
        return data(apiService.userApprenticeInfos(emptyParams()));
    }

    public Observable<ApprenticeInfoListEntity> getUserApprentices(int size, String context) {
        return data(apiService.getUserApprentices(size, context));
    }

    @Deprecated
    public Observable<StatusEntity> unlockWechat(long toUid) {
        return data(apiService.unlockWechat(toUid));
    }

    public Observable<BlackListResultEntity> getBlackList(long uid) {
        // Unlike the follow queries, the uid here comes from the caller, not from the stored
        // login.
        return data(apiService.getBlackList(uid, emptyParams()));
    }

    public Observable<EmptyDataEntity> addBlack(long uid, long blockUid) {
        return data(apiService.addBlack(uid, blockUid, emptyParams()));
    }

    public Observable<EmptyDataEntity> deleteBlack(long uid, long blockUid) {
        return data(apiService.deleteBlack(uid, blockUid, emptyParams()));
    }

    public Observable<BlackStatusResultEntity> isBlack(long fromUid, long toUid) {
        return data(apiService.isBlack(fromUid, toUid, emptyParams()));
    }

    /**
     * The server answers with a flag only; the caller gets the answer's status and message.
     */
    public Observable<StatusEntity> report(long relatedId, int reportType, int reason, String reasonStr, String content) {
        ReportParams params = new ReportParams();
        params.relatedId = relatedId;
        params.reportType = reportType;
        params.reason = reason;
        params.reasonStr = StringUtils.ensureNotEmpty(reasonStr);
        params.content = StringUtils.ensureNotEmpty(content);
        // Uses map instead of data(), so an answer with success status emits a StatusEntity even
        // when data is null, where data() would only complete.
        return apiService.report(params.toMap()).map(new Function<HttpResult<Boolean>, StatusEntity>() {
            @Override
            public StatusEntity apply(HttpResult<Boolean> result) throws Exception {
                // A non-success status throws here, so an emitted StatusEntity always carries
                // status 0 (STATUS_SUCCESS) along with the server's message.
                checkStatus(result);
                StatusEntity status = new StatusEntity();
                status.status = result.status;
                status.message = result.message;
                return status;
            }
        });
    }

    //======= topics

    public Observable<TopicListEntity> getGlobalTopics(boolean last, int size, Object context) {
        Map<String, String> params = new HashMap<String, String>();
        // Booleans are sent as "1" or "0", the same convention publishCallInvite uses for
        // isAnonymous.
        params.put("last", last ? "1" : "0");
        params.put("size", String.valueOf(size));
        // context is an Object so a numeric or string cursor both work: String.valueOf(42L) sends
        // "42"; a null context leaves the key out.
        if (context != null) {
            params.put("context", String.valueOf(context));
        }
        return data(apiService.getGlobalTopics(params));
    }

    public Observable<TopicListEntity> getUserTopics(long uid) {
        return data(apiService.getUserTopics(uid, emptyParams()));
    }

    public Observable<EmptyDataEntity> setUserTopics(long uid, List<String> topicIds) {
        Map<String, String> params = new HashMap<String, String>();
        // A null list sends an empty string, so the key is always present; a list of "3" and "7"
        // is sent as "3,7".
        params.put("topicIds", topicIds == null ? "" : StringUtils.join(topicIds.toArray(new String[0]), ","));
        return data(apiService.setUserTopics(uid, params));
    }

    //======= channels and posts

    public Observable<ChannelListResultEntity> channelList(String timestamps) {
        return data(apiService.channelList(timestamps));
    }

    public Observable<ChannelNumsResultEntity> channelRefreshNums(String timestamps) {
        return data(apiService.channelRefreshNums(timestamps));
    }

    public Observable<ChannelInfoResultEntity> getChannelInfo(long channelId) {
        return data(apiService.getChannelInfo(channelId));
    }

    /**
     * uid comes from the caller here, not from the stored login; size and context page the list.
     */
    public Observable<PostListPageEntity> channelPostList(long channelId, long uid, int size, String context) {
        return data(apiService.channelPostList(channelId, uid, size, context));
    }

    public Observable<AdInfoResultEntity> adInfoList(int type, long channelId) {
        return data(apiService.adInfoList(type, channelId));
    }

    /**
     * The int flags and the device id are passed through unchanged; nothing is read from the
     * stored login.
     */
    public Observable<PostListResultEntity> squarePostList(int isForceRefresh, String deviceId, long uid, int appFirstStart) {
        return data(apiService.squarePostList(isForceRefresh, deviceId, uid, appFirstStart));
    }

    /**
     * Publishes the post; resourceType is 1 image, 2 voice or 3 video.
     */
    public Observable<PostAddResultEntity> channelPost(PostEntity post, int resourceType) {
        // The params object is built first from the post's fields and turned into a map, then
        // extra keys are added to that map directly; post must not be null, since its fields are
        // read at once.
        ChannelPostParams params = new ChannelPostParams(post.type);
        params.setResourceType(resourceType);
        params.setContent(post.content);
        params.setResourceUrl(post.resourceUrl);
        params.setResourceInfo(post.resourceInfo);
        params.setCoverUrl(post.coverUrl);
        params.setResourceDuration(post.resourceDuration);
        params.isAnonymous = post.isAnonymous;
        params.setPrice(post.price);
        Map<String, String> map = params.toMap();
        // These ids and isShowLocation are always sent as their text form, even when zero, e.g. a
        // post with parentPostId 0 sends "0".
        map.put("channelId", String.valueOf(post.channelId));
        map.put("rootPostId", String.valueOf(post.rootPostId));
        map.put("parentPostId", String.valueOf(post.parentPostId));
        map.put("isShowLocation", String.valueOf(post.isShowLocation));
        // title and waveData are optional: null or empty leaves the key out.
        if (StringUtils.isNotEmpty(post.title)) {
            map.put("title", post.title);
        }
        if (StringUtils.isNotEmpty(post.waveData)) {
            map.put("waveData", post.waveData);
        }
        return data(apiService.postAdd(map));
    }

    public Observable<PostInfoResultEntity> postInfo(long postId) {
        return data(apiService.postInfo(postId));
    }

    public Observable<PostSubListResultEntity> postSubList(long postId, long uid, int size, String context) {
        return data(apiService.postSubList(postId, uid, size, context));
    }

    public Observable<PostListPageEntity> postPublishList(long otherUid, int size, String context) {
        return data(apiService.postPublishList(otherUid, size, context));
    }

    public Observable<PostListPageEntity> postReplyList(long otherUid, int size, String context) {
        return data(apiService.postReplyList(otherUid, size, context));
    }

    public Observable<PostListPageEntity> postLikeList(long otherUid, int size, String context) {
        return data(apiService.postLikeList(otherUid, size, context));
    }

    public Observable<PostListEntity> postListForDouhua(int size, long otherUid, String context, int postType) {
        // The answer is a PostListEntity page; pass its context into the next call to continue
        // from where this page ended.
        return data(apiService.postListForDouhua(new PostListParams2(size, otherUid, context, postType).toMap()));
    }

    public Observable<PostShareResultEntity> postShare(long postId) {
        return data(apiService.postShare(postId, emptyParams()));
    }

    public Observable<PostShareResultEntity> postShareToFollower(long postId, String targetUids, int isPushAll) {
        // targetUids goes through as given, with no emptiness handling, and isPushAll as an int
        // flag.
        return data(apiService.postShareToFollower(postId, targetUids, isPushAll));
    }

    public Observable<EmptyDataEntity> postSetSaw(long postId) {
        return data(apiService.postSetSaw(postId, emptyParams()));
    }

    public Observable<PostLikeResultEntity> postLike(long postId, int type) {
        Map<String, String> params = new HashMap<String, String>();
        // type is the only form field; the post id reaches the server through the service method's
        // own parameter.
        params.put("type", String.valueOf(type));
        return data(apiService.postLike(postId, params));
    }

    /**
     * type: 0 root post, 1 reply, 2 reply of a reply.
     */
    public Observable<PostIncrPlayCountResultEntity> incrPostPlayCount(long postId, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        return data(apiService.incrPostPlayCount(postId, params));
    }

    /**
     * postIds: ids joined with ",".
     */
    public Observable<EmptyDataEntity> batchIncrPostShowedCount(String postIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("postIds", StringUtils.ensureNotEmpty(postIds));
        return data(apiService.batchIncrPostShowedCount(params));
    }

    /**
     * Observable<Void>: a successful delete completes without onNext.
     */
    public Observable<Void> deletePost(long postId) {
        return data(apiService.deletePost(postId));
    }

    public Observable<PostPublishAuthEntity> checkPostPubAuth(int isRoot) {
        return data(apiService.checkPostPubAuth(isRoot));
    }

    public Observable<EmptyDataEntity> postInviteAnswer(long postId, long toUid) {
        return data(apiService.postInviteAnswer(postId, toUid));
    }

    public Observable<HotAnswererListResultEntity> getHotAnswerers() {
        return data(apiService.getHotAnswerers());
    }

    public Observable<PostListEntity> postAuditList(int regionType, String context) {
        return data(apiService.postAuditList(regionType, context));
    }

    public Observable<EmptyDataEntity> postAuditVote(long postId, int level, int ret, int isFromReport) {
        return data(apiService.postAuditVote(postId, level, ret, isFromReport));
    }

    public Observable<EmptyDataEntity> postAudit(int regionType, long postId, int status) {
        return data(apiService.postAudit(regionType, postId, status));
    }

    /**
     * imageId is sent only when given.
     */
    public Observable<CommentResultEntity> postComment(long postId, String content, Long imageId, int imageWidth) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", StringUtils.ensureNotEmpty(content));
        // imageWidth is sent only together with imageId; when imageId is null the width argument
        // is ignored.
        if (imageId != null) {
            params.put("imageId", String.valueOf(imageId));
            params.put("imageWidth", String.valueOf(imageWidth));
        }
        return data(apiService.postComment(postId, params));
    }

    public Observable<CommentResultEntity> postCommentReply(long postId, long commentId, String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", StringUtils.ensureNotEmpty(content));
        return data(apiService.postCommentReply(postId, commentId, params));
    }

    public Observable<StatusEntity> deletePostComment(long postId, long commentId) {
        return data(apiService.deletePostComment(postId, commentId, emptyParams()));
    }

    public Observable<CommentListEntity> postCommentList(long postId, long startId, String direction) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("startId", String.valueOf(startId));
        // Both are always sent, startId as its decimal text, so a first page must still pass some
        // startId.
        params.put("direction", StringUtils.ensureNotEmpty(direction));
        return data(apiService.postCommentList(postId, params));
    }

    /**
     * photos: resource URLs of the photos; the answer holds their new ids.
     */
    public Observable<List<Long>> addAlbumPhotos(String[] photos) {
        // The URLs are joined with a comma into one value, e.g. {a, b} gives "a,b"; the list of
        // new ids comes back through data().
        return data(apiService.addAlbumPhoto(StringUtils.join(photos, ",")));
    }

    public Observable<PostUnlockPricesResultEntity> getPostUnlockPrices() {
        return data(apiService.postUnlockPrices());
    }

    //======= chat and messages

    @Deprecated
    public Observable<SimpleUserInfoListEntity> selfOperateUsers() {
        return data(apiService.selfOperateUsers());
    }

    @Deprecated
    public Observable<Void> groupSayHi() {
        return data(apiService.groupSayHi());
    }

    /**
     * resource may be null for a text message; unlockPrice -1 means not locked.
     */
    public Observable<MessageResultEntity> sendMessage(long toUid, String content, int chatMsgType,
                                                       int unlockPrice, MessageResourceParams resource) {
        MessageParams params = new MessageParams();
        params.toUid = toUid;
        params.content = content;
        params.chatMsgType = chatMsgType;
        params.unlockPrice = unlockPrice;
        // The resource object is serialized to JSON text by Utils.toJson and sent as a single
        // field; for a text message resource is null and what is sent then depends on
        // Utils.toJson.
        params.resourceJson = Utils.toJson(resource);
        return data(apiService.sendMessage(params.toMap()));
    }

    public Observable<PublishCallInviteResultEntity> publishCallInvite(String topicId, Long commentAuditId, List<String> images,
                                                                       boolean isAnonymous, String mobileOs, Long reviewId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", StringUtils.ensureNotEmpty(topicId));
        if (commentAuditId != null) {
            params.put("commentAuditId", String.valueOf(commentAuditId));
        }
        // An empty list is treated like null: the images key is left out rather than sent empty.
        if (images != null && !images.isEmpty()) {
            params.put("images", StringUtils.join(images.toArray(new String[0]), ","));
        }
        // isAnonymous becomes "1" or "0", and mobileOs is always sent, while the other optional
        // ids are added only when non-null.
        params.put("isAnonymous", isAnonymous ? "1" : "0");
        params.put("mobileOs", StringUtils.ensureNotEmpty(mobileOs));
        if (reviewId != null) {
            params.put("reviewId", String.valueOf(reviewId));
        }
        return data(apiService.publishCallInvite(params));
    }

    public Observable<SysMessageListEntity> sysMsgList(String context) {
        return data(apiService.sysMsgList(context));
    }

    public Observable<SysMessageUnreadCountEntity> sysMsgUnreadCount(String context) {
        return data(apiService.sysMsgUnreadCount(context));
    }

    public Observable<InteractMsgListEntity> notifycationList(int size, String context) {
        return data(apiService.notifycationList(size, context));
    }

    //======= files

    /**
     * Uploads one file (multipart part "file") and gives the URL it is stored under.
     */
    public Observable<String> uploadFile(String fileType, MultipartBody.Part file) {
        // Goes through uploadApiService, not apiService, but still through data(), so a failed
        // status errors and a success without data completes with no URL.
        return data(uploadApiService.uploadFile(fileType, file))
                .map(new Function<UploadApiService.UploadResult, String>() {
                    @Override
                    public String apply(UploadApiService.UploadResult result) throws Exception {
                        // Runs only when data was present; the url field passes through
                        // StringUtils.ensureNotEmpty before reaching the caller.
                        return StringUtils.ensureNotEmpty(result.url);
                    }
                });
    }

    //======= system

    public Observable<ClientConfigEntity> getClientConfig() {
        return data(apiService.getClientConfig());
    }

    public Observable<CarouselTextListEntity> getCarouselTexts(int type) {
        return data(apiService.getCarouselTexts(type));
    }

    public Observable<ResourceListResultEntity> queryResourceList(long localVersion) {
        return data(apiService.queryResourceList(localVersion));
    }

    @Deprecated
    public Observable<BroadcastListEntity> getBroadcastList(int size) {
        return data(apiService.getBroadcastList(size));
    }

    public Observable<ShareSceneInfoEntity> getShareTemplates(int sceneId) {
        return data(apiService.getShareTemplates(sceneId));
    }

    public Observable<ShareSceneInfoEntity> getSharePreviewTemplates(int templateId) {
        return data(apiService.getSharePreviewTemplates(templateId));
    }

    /**
     * The whole answer, unchecked: ADPresenter reads its data (a JSON array text) itself.
     */
    public Observable<HttpResult<String>> getAds(String type, float version) {
        // Not wrapped in data(): a failed status reaches the caller as a normal value, and
        // checkStatus is not called, so AuthManager never sees a -1003 or -1004 from this
        // endpoint.
        return apiService.getAds(type, version);
    }

    //======= tasks and boxes

    public Observable<MyTaskListResultEntity> myTasks() {
        return data(apiService.myTasks(emptyParams()));
    }

    public Observable<SignInEntity> signIn() {
        return data(apiService.signIn(emptyParams()));
    }

    public Observable<SignInInfoResultEntity> signInInfo() {
        return data(apiService.signInInfo(emptyParams()));
    }

    public Observable<EmptyDataEntity> getTaskReward(long taskId) {
        return data(apiService.getTaskReward(taskId, emptyParams()));
    }

    public Observable<BoxInfoEntity> boxActiveRemainTime(int boxType) {
        return data(apiService.boxActiveRemainTime(boxType));
    }

    public Observable<BoxInfoEntity> boxOpen(int boxType) {
        return data(apiService.boxOpen(boxType));
    }

    //======= wallet and pay

    public Observable<WalletDetailEntity> walletDetail() {
        return data(apiService.walletDetail(emptyParams()));
    }

    public Observable<WalletChangeLogListEntity> walletChangeLogs(int size, String context) {
        return data(apiService.walletChangeLogs(size, context));
    }

    public Observable<WalletExchangeMoneyEntity> walletExchangeMoney() {
        return data(apiService.walletExchangeMoney(emptyParams()));
    }

    public Observable<WalletWithdrawInfoEntity> walletWithdrawInfo() {
        return data(apiService.walletWithdrawInfo(emptyParams()));
    }

    public Observable<EmptyDataEntity> walletWithdraw(long txMoney, String realName, String idNo) {
        // realName and idNo are handed to the service as given, without the map handling used by
        // saveAccountBank.
        return data(apiService.walletWithdraw(txMoney, realName, idNo));
    }

    public Observable<WalletRewardInfoEntity> walletReceiveRewardByToken(String receiveRewardToken) {
        return data(apiService.walletReceiveRewardByToken(receiveRewardToken));
    }

    public Observable<WithdrawDescEntity> withdrawDescr() {
        return data(apiService.withdrawDescr());
    }

    /**
     * The caller gets the answer's status and message, a refusal (e.g. -5002 no income account)
     * included; only a bad token fails.
     */
    public Observable<StatusEntity> makeWithdrawals(long txGem) {
        return apiService.makeWithdrawals(txGem).map(new Function<HttpResult<EmptyDataEntity>, StatusEntity>() {
            @Override
            public StatusEntity apply(HttpResult<EmptyDataEntity> result) throws Exception {
                // Only these two codes go through checkStatus; every other status, success or
                // refusal, becomes a value. Example: -5002 emits a StatusEntity with status -5002
                // and the server's message, while -1004 ends in onError with HttpApiException.
                if (result.status == -1003 || result.status == -1004) {
                    checkStatus(result); // a bad token fails as everywhere else
                }
                // Reached for success too, with status 0, so callers must inspect status rather
                // than rely on onError to spot a refusal.
                StatusEntity status = new StatusEntity();
                status.status = result.status;
                status.message = result.message;
                return status;
            }
        });
    }

    public Observable<PayHistoryResultEntity> payHistory(int size, String context) {
        return data(apiService.payHistory(size, context));
    }

    /**
     * The map is sent as given: the caller builds every key, unlike the methods above that
     * assemble their own maps.
     */
    public Observable<GivingResultEntity> giving(Map<String, String> params) {
        return data(apiService.giving(params));
    }

    /**
     * As with giving, the caller supplies all parameters of the order query; only the status check
     * and unwrapping happen here.
     */
    public Observable<QueryOrderResultEntity> queryOrder(Map<String, String> params) {
        return data(apiService.queryOrder(params));
    }
}
