/*
 * Builds the Intents that open the app's screens and starts them, through one instance shared by
 * the whole process. Methods that route through gotoActivity first check whether the target class
 * carries the NeedLogin annotation. If it does and no user is logged in, the request is stored in
 * four fields and the login screen opens instead; gotoLastActivity later replays that stored
 * request and clears it. Other methods call startActivity or startActivityForResult directly, so
 * no login check happens there. Data reaches the target screens as Intent extras under string
 * keys, which those screens must read back under exactly the same names.
 */
package com.quavovan.app.presentation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.activity.AboutActivity;
import com.quavovan.app.ui.activity.AccountSettingActivity;
import com.quavovan.app.ui.activity.CrashLogActivity;
import com.quavovan.app.ui.activity.FollowActivity;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.PayHistoryActivity;
import com.quavovan.app.ui.activity.PhotoVerifyActivity;
import com.quavovan.app.ui.activity.PrivateChatActivity;
import com.quavovan.app.ui.activity.SettingActivity;
import com.quavovan.app.ui.activity.SplashActivity;
import com.quavovan.app.ui.activity.SystemSettingActivity;
import com.quavovan.app.ui.activity.VideoPlayActivity;
import com.quavovan.app.ui.activity.ViewSinglePhotoActivity;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.ui.activity.apprentice.ApprenticeInputCodeActivity;
import com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.channel.ChannelPlayListActivity;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;
import com.quavovan.app.ui.activity.channel.PostAudioSaveActivity;
import com.quavovan.app.ui.activity.channel.PostAuditListActivity;
import com.quavovan.app.ui.activity.channel.PostAuditStartActivity;
import com.quavovan.app.ui.activity.channel.PostCommentActivity;
import com.quavovan.app.ui.activity.channel.PostImageActivity;
import com.quavovan.app.ui.activity.channel.PostVideoActivity;
import com.quavovan.app.ui.activity.channel.SelectChannelActivity;
import com.quavovan.app.ui.activity.common.PickupMediaActivity;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;
import com.quavovan.app.ui.activity.location.LocationActivity;
import com.quavovan.app.ui.activity.message.InteractMsgListActivity;
import com.quavovan.app.ui.activity.message.SysMsgListActivity;
import com.quavovan.app.ui.activity.share.ShareSceneCreateActivity;
import com.quavovan.app.ui.activity.share.ShareSceneInputActivity;
import com.quavovan.app.ui.activity.task.TaskListActivity;
import com.quavovan.app.ui.activity.user.BlackListActivity;
import com.quavovan.app.ui.activity.user.PhotoActivity;
import com.quavovan.app.ui.activity.user.RegisterActivity;
import com.quavovan.app.ui.activity.user.RegisterInputInviteCodeActivity;
import com.quavovan.app.ui.activity.user.RegisterInputUserInfoActivity;
import com.quavovan.app.ui.activity.user.UserMercyActivity;
import com.quavovan.app.ui.activity.user.UserPageActivity;
import com.quavovan.app.ui.activity.user.UserPlayListActivity;
import com.quavovan.app.ui.activity.voice.VoiceCommentListActivity;
import com.quavovan.app.ui.activity.voice.VoiceDetailActivity;
import com.quavovan.app.ui.activity.voice.VoiceGivingActivity;
import com.quavovan.app.ui.activity.voice.VoicePlayListActivity;
import com.quavovan.app.ui.activity.voice.VoiceReplyInviteListActivity;
import com.quavovan.app.ui.activity.voice.VoiceRewardReplyActivity;
import com.quavovan.app.ui.activity.voice.VoiceShareToFollowerActivity;
import com.quavovan.app.ui.activity.wallet.MyWalletActivity;
import com.quavovan.app.ui.activity.wallet.WalletCertificationActivity;
import com.quavovan.app.ui.activity.wallet.WalletWithdrawActivity;
import com.quavovan.app.util.ToastUtils;

import java.util.ArrayList;

/**
 * Function : 工作台内所有 " Activity 跳转引导器 "
 */

public class Navigator {

    private final static String LOG_TAG = "[Navigator] ";


    /* start gotoLastActivity() */
    //<editor-fold desc="gotoLastActivity()">

    // 保存最近一次
    private Intent lastIntent = null;
    /**
     * The pending request counts as present only when both lastIntent and this class are non-null;
     * gotoLastActivity tests both before replaying.
     */
    private Class lastTargetClass = null;
    /**
     * Whether the pending request was meant for startActivityForResult; meaningful only together
     * with lastReqCode.
     */
    private boolean lastIsForResult = false;
    /**
     * Request code of the pending request; zero when nothing is pending or when the request was a
     * plain start.
     */
    private int lastReqCode = 0;


    /**
     * Replays the request saved by gotoActivity through gotoActivityInternal, without checking the
     * login state again. It starts from the context passed here, not the one that made the first
     * attempt. A saved for-result request therefore needs an Activity here, and its result goes to
     * that Activity.
     */
    public void gotoLastActivity(Context context) {
        if (lastIntent != null && lastTargetClass != null) {
            gotoActivityInternal(context, lastIntent, lastTargetClass, lastIsForResult, lastReqCode);
        }

        // The saved state is cleared whether or not a replay happened, so a second call in a row
        // does nothing.
        lastIntent = null;
        lastTargetClass = null;
        lastIsForResult = false;
        lastReqCode = 0;
    }

    //</editor-fold>
    /* end gotoLastActivity() */


    // kernel instance - 单例
    static private Navigator instance = new Navigator();

    /**
     * The instance is created eagerly in a static initializer, so every caller shares it,
     * including the pending-request fields above.
     */
    static public Navigator getInstance() {
        return instance;
    }

    // 私有 constructor - 不用 getInstance() 不可以
    private Navigator() {

    }


    /* start checkIfHasLogin() */
    //<editor-fold desc="checkIfHasLogin()">
    /**
     * 检查是否已经登录
     *
     * @param context
     * @return
     */
    private boolean checkIfHasLogin(Context context) {
        // A uid of zero or below means no logged-in user; only a positive uid counts as logged in.
        long uid = AuthManager.getLoginedUserUid(context);
        return uid > 0;
    }

    //</editor-fold>
    /* end checkIfHasLogin() */


    /* start check NeedLogin... gotoActivity() */
    //<editor-fold desc="check NeedLogin... gotoActivity()">

    /**
     * 核心 Activity 跳转引导函数
     */
    public void gotoActivity(@NonNull Context context, Intent intent, @NonNull Class targetClass, boolean isForResult, int reqCode) {
        // The check reads the annotation from the target Class object at runtime, so adding or
        // removing NeedLogin on an Activity changes this routing without touching this class.
        if (targetClass.isAnnotationPresent(NeedLogin.class)) {    // check 是否注解了必须登陆
            boolean hasLogin = checkIfHasLogin(context);
            // Only one pending request is kept. A later guarded attempt while logged out
            // overwrites an earlier one that was never replayed.
            if (!hasLogin) {
                // 保存当前（直接返回最近一次 intent）
                lastIntent = intent;
                lastTargetClass = targetClass;
                lastIsForResult = isForResult;
                lastReqCode = reqCode;
                // The login screen is started with startActivity, so a for-result request is not
                // started at this point; it can only resume through gotoLastActivity.
                gotoLogin(context);
            } else {
                // Logged in, so the request goes ahead unchanged.
                gotoActivityInternal(context, intent, targetClass, isForResult, reqCode);
            }
        } else {
            // Targets without the annotation skip the login check entirely.
            gotoActivityInternal(context, intent, targetClass, isForResult, reqCode);
        }
    }

    //</editor-fold>
    /* end check NeedLogin... gotoActivity() */


    public void gotoActivity(@NonNull Context context, Intent intent, @NonNull Class targetClass) {
        // Plain start: not for result, request code 0.
        gotoActivity(context, intent, targetClass, false, 0);
    }

    /**
     * 注意: 不要私下调用到这个， 否则会引起 Login 正常的页面跳转引导
     *
     * @param context
     * @param intent
     * @param targetClass
     * @param isForResult
     * @param reqCode
     */
    private void gotoActivityInternal(@NonNull Context context, Intent intent,
                                      @NonNull Class targetClass,
                                      boolean isForResult, int reqCode) {
        // The targetClass parameter is not used here; the Intent already names its component.
        if (isForResult) {
            // startActivityForResult needs an Activity. If the context is some other Context, the
            // cast throws ClassCastException, which the catch below swallows, so nothing starts.
            try {
                ((Activity) context).startActivityForResult(intent, reqCode);
            } catch (Exception e) {
                // The exception is only printed; the caller gets no signal that the screen did not
                // open.
                e.printStackTrace();
            }
        } else {
            // Unlike the for-result branch, an exception thrown here is not caught and reaches the
            // caller.
            context.startActivity(intent);
        }

    }


    /* start [0] Login / Splash / Home Activity */
    //<editor-fold desc="[0] Login Activity">

    public void gotoLogin(Context context) {
        // Started directly, not through gotoActivity, so the login screen itself is never checked
        // for NeedLogin and cannot loop back into a login redirect.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    //</editor-fold>

    public void gotoSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * The boolean tells the home screen whether it follows a fresh registration.
     */
    public void gotoHome(Context context, boolean newRegister) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("is_new_register", newRegister);
        context.startActivity(intent);
    }

    /**
     * Opens the location picker for a result with request code 2. The caller's onActivityResult
     * must test for 2. If login is required and missing, no result arrives until gotoLastActivity
     * replays the request.
     */
    public void gotoLocation(Activity activity, String province) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("prov_name", province);
        // location_type is fixed at 1 for this entry point; the province name travels alongside
        // it.
        intent.putExtra("location_type", 1);
        gotoActivity(activity, intent, LocationActivity.class, true, 2);
    }

    /**
     * Starts directly, so a NeedLogin annotation on the target is not consulted on this path.
     */
    public void gotoRegisterInputUserInfo(Activity activity) {
        Intent intent = new Intent(activity, RegisterInputUserInfoActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Title and url are passed through unchanged; a null value is stored as a null extra.
     */
    public void gotoWebPage(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Same screen and keys as gotoWebPage, plus a method extra set to "post" and a params string
     * for the page to use.
     */
    public void gotoWebPageUsingPost(Activity activity, String title, String url, String params) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("method", "post");
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /**
     * The right-menu type is an int extra; the two-argument gotoWebPage leaves it out, so the page
     * then sees no value under that key.
     */
    public void gotoWebPage(Activity activity, String title, String url, int rightMenuType) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("web_page_right_menu_type", rightMenuType);
        activity.startActivity(intent);
    }

    public void gotoAbout(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    public void gotoAccountSetting(Activity activity) {
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The follows and followers lists share one activity, told apart by follow_type: 1 here, 2 in
     * gotoFollowers.
     */
    public void gotoFollows(Activity activity) {
        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra("follow_type", 1);
        activity.startActivity(intent);
    }

    /**
     * follow_type 2 selects the followers list in the same FollowActivity that gotoFollows opens
     * with 1.
     */
    public void gotoFollowers(Activity activity) {
        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra("follow_type", 2);
        activity.startActivity(intent);
    }

    public void gotoSystemSetting(Activity activity) {
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        activity.startActivity(intent);
    }

    public void gotoAgreement(Activity activity) {
        // The title comes from string resources and the page is a bundled file under the app's
        // assets, loaded through the same web page screen.
        gotoWebPage(activity, activity.getString(R.string.user_agrement), "file:///android_asset/agreement.html");
    }


    /* start [2] posts */
    //<editor-fold desc="[2] posts">

    public void gotoPostChannelImage(Activity activity) {
        // type is fixed at 0 for this entry point.
        Intent intent = new Intent(activity, PostImageActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    public void gotoPostChannelVideo(Activity activity) {
        // Same pattern as the image post: type 0, started directly without the login check.
        Intent intent = new Intent(activity, PostVideoActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    public void gotoPostChannelAudio(Activity activity) {
        Intent intent = new Intent(activity, PostAudioActivity.class);
        // Unlike the image and video posts, audio posting routes through gotoActivity, so the
        // NeedLogin check applies.
        gotoActivity(activity, intent, PostAudioActivity.class);
    }

    /**
     * A reply to a post: parentPostId is used as both parent and root, which makes the reply hang
     * directly off that post.
     */
    public void gotoPostChannelAudio(Activity activity, long parentPostId) {
        Intent intent = new Intent(activity, PostAudioActivity.class);
        intent.putExtra("parentPostId", parentPostId);
        // Compare gotoPostChannelAudioForComment, which takes a separate root id for replies
        // deeper in a thread.
        intent.putExtra("rootPostId", parentPostId);
        gotoActivity(activity, intent, PostAudioActivity.class);
    }

    public void gotoPostChannelAudio(Activity activity, ChannelEntity channelEntity) {
        Intent intent = new Intent(activity, PostAudioActivity.class);
        Bundle bundle = new Bundle();
        // The channel is put into the bundle only when non-null, so the target sees a missing key
        // rather than a null entry; an empty bundle adds nothing.
        if (channelEntity != null) {
            bundle.putSerializable("channel_entity", channelEntity);
        }
        intent.putExtras(bundle);
        gotoActivity(activity, intent, PostAudioActivity.class);
    }

    /**
     * For nested comments: parent is the post being answered, root is the top of the thread, for
     * example parent 42 under root 7.
     */
    public void gotoPostChannelAudioForComment(Activity activity, long parentPostId, long rootPostId) {
        Intent intent = new Intent(activity, PostAudioActivity.class);
        intent.putExtra("parentPostId", parentPostId);
        intent.putExtra("rootPostId", rootPostId);
        gotoActivity(activity, intent, PostAudioActivity.class);
    }

    /**
     * Hands a finished recording to the save screen: the reply ids, the optional channel, the
     * recorded file path and the waveform string.
     */
    public void gotoPostChannelAudioSave(Activity activity, long parentPostId, long rootPostId,
                                         ChannelEntity channelEntity,
                                         String filePath, String waveData) {
        Intent intent = new Intent(activity, PostAudioSaveActivity.class);
        intent.putExtra("parentPostId", parentPostId);
        intent.putExtra("rootPostId", rootPostId);
        Bundle bundle = new Bundle();
        if (channelEntity != null) {
            bundle.putSerializable("channel_entity", channelEntity);
        }

        // putExtras merges the bundle into the Intent; the extras set before and after it sit side
        // by side.
        intent.putExtras(bundle);

        intent.putExtra("record_path", filePath);
        intent.putExtra("wave_data", waveData);
        // Started directly, so the login check in gotoActivity does not run for the save step.
        activity.startActivity(intent);
    }

    //</editor-fold>


    /* start [3] profile setting */
    //<editor-fold desc="[3] profile setting ">

    public void gotoMyProfileSetting(Activity activity) {
        // Goes through gotoActivity, so the settings screen can be guarded by NeedLogin.
        Intent intent = new Intent(activity, SettingActivity.class);
        gotoActivity(activity, intent, SettingActivity.class);
    }

    /**
     * post must be non-null, since its fields are read straight away; the poster's uid and postId
     * go along with the resource url.
     */
    public void gotoVideoPlay(Context context, PostEntity post) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("extra_resource_url", post.resourceUrl);
        intent.putExtra("extra_fromUid", post.uid);  // 发起者 uid
        intent.putExtra("extra_postId", post.postId); // 关联的 postId
        context.startActivity(intent);
    }

    /**
     * Only the resource url becomes an extra; the two int parameters are not put into the Intent.
     */
    public void gotoVideoPlay(Context context, String resourceUrl, int wmiles, int hmiles) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("extra_resource_url", resourceUrl);
        context.startActivity(intent);
    }


    public void gotoPhotoVerify(Context context) {
        Intent intent = new Intent(context, PhotoVerifyActivity.class);
        context.startActivity(intent);
    }


    /**
     * Passing avatar and nickname along with the uid lets the profile screen receive them through
     * the Intent at launch; the one-argument overload sends the uid alone.
     */
    public void gotoUserPage(Context context, long uid, String avatarUrl, String nickname) {
        Intent intent = new Intent(context, UserPageActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_avatar_url", avatarUrl);
        intent.putExtra("extra_nick_name", nickname);
        gotoActivity(context, intent, UserPageActivity.class);

    }

    /**
     * Started directly; uid and nickname use the same keys as the user page.
     */
    public void gotoPhoto(Activity activity, long uid, String nickname) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_nick_name", nickname);
        activity.startActivity(intent);
    }

    //</editor-fold>


    /* start [3] home  */
    //<editor-fold desc="[3] home  ">

    /**
     * 进入 " 私聊 " page
     *
     * @param activity
     * @param conversationId
     * @param otherUid
     * @param otherNickname
     * @param otherAvatarUrl
     */
    public void gotoPrivateChat(Activity activity, long conversationId, long otherUid,
                                String otherNickname, String otherAvatarUrl) {
        Intent intent = new Intent(activity, PrivateChatActivity.class);
        intent.putExtra("extra_conversationId", conversationId);  // 如果没有, 传 0
        intent.putExtra("extra_otherUid", otherUid);
        intent.putExtra("extra_otherNickname", otherNickname);
        intent.putExtra("extra_otherAvatarUrl", otherAvatarUrl);

        // Routed through gotoActivity, so the chat screen is subject to the login check.
        gotoActivity(activity, intent, PrivateChatActivity.class);
    }


    /**
     * 进入 " 私聊 " page
     *
     * @param activity
     * @param otherUid
     * @param otherNickname
     * @param otherAvatarUrl
     */
    public void gotoPrivateChat(Activity activity, long otherUid, String otherNickname, String otherAvatarUrl) {
        // No conversation id is known here, so 0 is passed, as the extra's own comment asks.
        gotoPrivateChat(activity, 0, otherUid, otherNickname, otherAvatarUrl);
    }


    /**
     * The single photo url travels under the plain key "url".
     */
    public void gotoViewSinglePhoto(Context context, String url) {
        Intent intent = new Intent(context, ViewSinglePhotoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //</editor-fold>


    public void gotoCrashLog(Activity activity, String log) {
        // The whole log text is carried as one String extra.
        Intent intent = new Intent(activity, CrashLogActivity.class);
        intent.putExtra("crash_log", log);
        activity.startActivity(intent);

    }

    /**
     * The caller chooses both the request code and the media type. The call goes straight to
     * startActivityForResult, so there is no login check.
     */
    public void gotoMediaPickup(Activity activity, int requestCode, int mediaType) {
        Intent intent = new Intent(activity, PickupMediaActivity.class);
        intent.putExtra("media_type", mediaType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The caller's onActivityResult must test the same requestCode it passed in here.
     */
    public void gotoCropPhoto(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The comment type is forwarded; the result arrives in the caller under reqCode.
     */
    public void gotoPostCommentForResult(Activity activity, int reqCode, int commentType) {
        Intent intent = new Intent(activity, PostCommentActivity.class);
        intent.putExtra("extra_comment_type", commentType);
        activity.startActivityForResult(intent, reqCode);
    }


    public void gotoFeedBack(Activity activity) {

    }

    /**
     * Plain start from any Context, with no login check.
     */
    public void gotoBlackList(Context context) {
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入 " 普通回声详情 " page, (默认不自动播放)
     *
     * @param context
     * @param post
     */
    @Deprecated
    public void gotoVoiceDetail(Context context, PostEntity post) {
        // Sends the whole post under post_entity; the newer overloads send only extra_postId, so
        // the detail screen has to handle either key.
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        Bundle bundle = new Bundle();
        if (post != null) {
            bundle.putSerializable("post_entity", post);
        }
        intent.putExtras(bundle);
        // A null post leaves the bundle empty, so the screen receives no post_entity at all.
        gotoActivity(context, intent, VoiceDetailActivity.class);
    }

    /**
     * 进入 " 普通回声详情 " page, (默认不自动播放)
     *
     * @param context
     * @param postId
     */
    public void gotoVoiceDetail(Context context, long postId) {
        // The detail screen gets only the id, and auto_play is left unset.
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        intent.putExtra("extra_postId", postId);
        gotoActivity(context, intent, VoiceDetailActivity.class);
    }


    public void gotoVoiceDetail(Context context, long postId, boolean autoPlay) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        intent.putExtra("extra_postId", postId);
        // auto_play is set explicitly here; the other overloads leave it absent.
        intent.putExtra("auto_play", autoPlay);

        gotoActivity(context, intent, VoiceDetailActivity.class);
    }


    /**
     * 进入 " 普通回声评论列表 " page
     *
     * @param context
     * @param post
     */
    @Deprecated
    public void gotoVoiceCommentList(Context context, PostEntity post) {
        // Same pattern as the deprecated detail overload: the post is included only when non-null.
        Intent intent = new Intent(context, VoiceCommentListActivity.class);
        Bundle bundle = new Bundle();
        if (post != null) {
            bundle.putSerializable("post_entity", post);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, VoiceCommentListActivity.class);
    }

    /**
     * 进入 " 普通回声评论列表 " page
     *
     * @param context
     * @param postId
     */
    public void gotoVoiceCommentList(Context context, long postId) {
        // Id-only variant under extra_postId.
        Intent intent = new Intent(context, VoiceCommentListActivity.class);
        intent.putExtra("extra_postId", postId);
        gotoActivity(context, intent, VoiceCommentListActivity.class);
    }

    /**
     * 进入 " 用户信息 " page
     *
     * @param context
     * @param uid
     */
    public void gotoUserPage(Context context, long uid) {
        // Same keys and guard as the four-argument gotoUserPage, without avatar or nickname.
        Intent intent = new Intent(context, UserPageActivity.class);
        intent.putExtra("extra_uid", uid);
        gotoActivity(context, intent, UserPageActivity.class);
    }

    /**
     * Looks up the channel by id through the channel logic and opens the detail screen only once
     * the lookup returns. Nothing starts before the callback runs, and that may be after the
     * caller has moved on.
     */
    public void gotoChannelDetail(final Context context, final long channelId) {
        LogicFactory.getChannelLogic(context).getChannelInfo(channelId, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // The result is cast to ChannelInfoResultEntity. A null result passes the cast and
                // falls into the toast branch below.
                onChannelInfoResult((ChannelInfoResultEntity) data);
            }

            public void onChannelInfoResult(ChannelInfoResultEntity entity) {
                // A result that lacks the channel object is treated the same way as a failed
                // lookup.
                if (entity != null && entity.channel != null) {
                    // Navigator.this makes the call go to the outer ChannelEntity overload, with
                    // the context captured as final.
                    Navigator.this.gotoChannelDetail(context, entity.channel);
                } else {
                    ToastUtils.showToast("无法获取频道信息");
                }
            }


            @Override
            public void onError(int errorCode, String errorMsg) {
                // Both a lookup error and an empty result show the same toast; the error code and
                // message are not used.
                ToastUtils.showToast("无法获取频道信息");
            }
        });
    }

    /**
     * The channel is put into the bundle only when non-null, and the start goes through the login
     * check.
     */
    public void gotoChannelDetail(Context context, ChannelEntity channel) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        Bundle bundle = new Bundle();
        if (channel != null) {
            bundle.putSerializable("channel_entity", channel);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, ChannelDetailActivity.class);
    }

    /**
     * For-result start with a caller-chosen request code, made directly.
     */
    public void gotoSelectChannel(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectChannelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void gotoMyWallet(Activity activity) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        gotoActivity(activity, intent, MyWalletActivity.class);
    }

    /**
     * The amount is passed as a long under extra_money, unchanged.
     */
    public void gotoWalletWithdraw(Activity activity, long money) {
        Intent intent = new Intent(activity, WalletWithdrawActivity.class);
        intent.putExtra("extra_money", money);
        gotoActivity(activity, intent, WalletWithdrawActivity.class);
    }

    public void gotoTaskList(Context context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        gotoActivity(context, intent, TaskListActivity.class);
    }

    /**
     * Adds the id of the task to show; the other overload leaves extra_show_task_id unset.
     */
    public void gotoTaskList(Context context, long showTaskId) {
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("extra_show_task_id", showTaskId);
        gotoActivity(context, intent, TaskListActivity.class);
    }


    public void gotoPayHistory(Activity activity) {
        Intent intent = new Intent(activity, PayHistoryActivity.class);
        gotoActivity(activity, intent, PayHistoryActivity.class);
    }

    /**
     * 进入 " 礼品打赏选择 " page
     *
     * @param context
     * @param post
     */
    public void gotoVoiceGiving(Context context, PostEntity post) {
        // The post goes in whole, under the same post_entity key the deprecated voice screens use.
        Intent intent = new Intent(context, VoiceGivingActivity.class);
        Bundle bundle = new Bundle();
        if (post != null) {
            bundle.putSerializable("post_entity", post);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, VoiceGivingActivity.class);
    }

    /**
     * The uid and postId are passed under the extra_uid and extra_postId keys.
     */
    public void gotoVoiceRewardReply(Activity activity, long uid, long postId) {
        Intent intent = new Intent(activity, VoiceRewardReplyActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_postId", postId);
        gotoActivity(activity, intent, VoiceRewardReplyActivity.class);
    }

    public void gotoVoiceReplyInviteList(Activity activity, long postId) {
        Intent intent = new Intent(activity, VoiceReplyInviteListActivity.class);
        intent.putExtra("extra_postId", postId);
        gotoActivity(activity, intent, VoiceReplyInviteListActivity.class);
    }

    public void gotoVoiceShareToFollower(Activity activity, long postId) {
        Intent intent = new Intent(activity, VoiceShareToFollowerActivity.class);
        intent.putExtra("extra_postId", postId);
        gotoActivity(activity, intent, VoiceShareToFollowerActivity.class);
    }

    /**
     * Request code 1001 is hard-coded, so the caller's onActivityResult has to compare against
     * that literal value.
     */
    public void gotoWalletCertification(Activity activity) {
        Intent intent = new Intent(activity, WalletCertificationActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * 进入 " 用户播放列表 " page
     *
     * @param context
     */
    public void gotoUserPlayList(Context context, long uid,
                                 String nickName,
                                 ArrayList<PostEntity> posts,
                                 int position, String requestContext, int userDataType) {
        // The list position and request context go with the list, which fixes where playback
        // starts and what the list was loaded for.
        Intent intent = new Intent(context, UserPlayListActivity.class);
        intent.putExtra("extra_nick_name", nickName);
        intent.putExtra("position", position);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("request_context", requestContext);
        intent.putExtra("user_data_type", userDataType);

        // The whole ArrayList is serialized into the Intent, so a long list counts in full against
        // the platform's size limit on Intent extras.
        Bundle bundle = new Bundle();
        if (posts != null) {
            bundle.putSerializable("post_list", posts);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, UserPlayListActivity.class);
    }

    public void gotoChannelPlayList(Context context,
                                    ChannelEntity channelEntity,
                                    ArrayList<PostEntity> posts,
                                    int position, String requestContext) {
        Intent intent = new Intent(context, ChannelPlayListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("request_context", requestContext);

        // Channel and list are each added only when non-null, so either key may be missing on the
        // receiving side.
        Bundle bundle = new Bundle();
        if (channelEntity != null) {
            bundle.putSerializable("channel_entity", channelEntity);
        }
        if (posts != null) {
            bundle.putSerializable("post_list", posts);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, ChannelPlayListActivity.class);
    }

    /**
     * 进入 " 回声播放列表 "  page
     *
     * @param context
     * @param posts
     */
    public void gotoVoicePlayListForNormal(Context context, int playerSource,
                                           ArrayList<PostEntity> posts,
                                           int position, String requestContext) {
        Intent intent = new Intent(context, VoicePlayListActivity.class);
        // type is fixed at 1 for this normal playlist; the player source is forwarded from the
        // caller.
        intent.putExtra("type", 1);
        intent.putExtra("player_source", playerSource);
        intent.putExtra("position", position);
        intent.putExtra("request_context", requestContext);
        Bundle bundle = new Bundle();
        if (posts != null) {
            bundle.putSerializable("post_list", posts);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, VoicePlayListActivity.class);
    }


    /**
     * 进入 " 我的徒弟列表 " page
     *
     * @param activity
     */
    public void gotoApprenticeList(Activity activity) {
        Intent intent = new Intent(activity, ApprenticeListActivity.class);
        gotoActivity(activity, intent, ApprenticeListActivity.class);
    }


    /**
     * 进入 " 填写收徒邀请码 " page
     *
     * @param activity
     */
    public void gotoApprenticeInputCode(Activity activity) {
        Intent intent = new Intent(activity, ApprenticeInputCodeActivity.class);
        gotoActivity(activity, intent, ApprenticeInputCodeActivity.class);
    }


    /**
     * 进入 " 分享场景创建 " page
     *
     * @param activity
     * @param type
     * @param extraInfo
     */
    public void gotoShareSceneCreate(Activity activity, int type, String extraInfo) {
        // Ordinary entry: not a test run, with template id 0.
        gotoShareSceneCreate(activity, type, extraInfo, false, 0);
    }

    /**
     * 进入 " 分享场景创建 " page
     *
     * @param activity
     * @param type
     * @param extraInfo
     * @param forTest    用于测试
     * @param templateId 用于测试 : 指定生成海报模版的 index; 否则传 0
     */
    public void gotoShareSceneCreate(Activity activity,
                                     int type, String extraInfo,
                                     boolean forTest, int templateId) {
        Intent intent = new Intent(activity, ShareSceneCreateActivity.class);
        intent.putExtra("extra_type", type);
        // The extra info is attached only when StringUtils finds it non-empty, so the receiving
        // screen sees no key for null or empty input.
        if (StringUtils.isNotEmpty(extraInfo)) {
            intent.putExtra("extra_extra_info", extraInfo);
        }
        intent.putExtra("extra_for_test", forTest);
        intent.putExtra("extra_template_id", templateId);

        // If login is required and missing, the login screen opens here instead, and the
        // transition override below then applies to that start.
        gotoActivity(activity, intent, ShareSceneCreateActivity.class);

        // overridePendingTransition acts on the start that was just made, so this call has to stay
        // right after gotoActivity.
        activity.overridePendingTransition(0, 0); // 去掉界面跳转动画
    }

    /**
     * 进入 " 分享场景输入 " page
     *
     * @param activity
     */
    public void gotoShareSceneInput(Activity activity) {
        Intent intent = new Intent(activity, ShareSceneInputActivity.class);
        gotoActivity(activity, intent, ShareSceneInputActivity.class);
    }


    /**
     * 进入 " 填写注册邀请码 " page
     *
     * @param activity
     */
    public void gotoRegisterInputInviteCode(Activity activity) {
        Intent intent = new Intent(activity, RegisterInputInviteCodeActivity.class);
        gotoActivity(activity, intent, RegisterInputInviteCodeActivity.class);
    }


    /**
     * 进入 " 输入验证码注册 " page
     *
     * @param context
     */
    public void gotoRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        gotoActivity(context, intent, RegisterActivity.class);
    }

    /**
     * 进入 " 系统消息列表 " page
     *
     * @param context
     */

    public void gotoSysMsgList(Context context) {
        Intent intent = new Intent(context, SysMsgListActivity.class);
        gotoActivity(context, intent, SysMsgListActivity.class);
    }

    /**
     * 进入 " 互动消息列表 " page
     *
     * @param context
     */

    public void gotoInteractMsgList(Context context) {
        Intent intent = new Intent(context, InteractMsgListActivity.class);
        gotoActivity(context, intent, InteractMsgListActivity.class);
    }


    /**
     * 进入 " 社区公约 " Web page
     *
     * @param activity
     */
    public void gotoWebPageForCommunity(Activity activity) {
        // Reuses gotoWebPage on the same shared instance; the title and address are fixed here.
        getInstance().gotoWebPage(activity, "社区公约", "http://static.app.example/m/html/community-agreement.html");
        // The event is reported after the start request, whether or not the page actually opens.
        ReportUtil.reportEvent(activity, "community_page_show");
    }


    /**
     * 进入 " 用户禁言 " page
     *
     * @param context
     */
    public void gotoUserMercy(Context context) {
        // Same guarded pattern as the other message and audit screens below: a bare Intent passed
        // to gotoActivity.
        Intent intent = new Intent(context, UserMercyActivity.class);
        gotoActivity(context, intent, UserMercyActivity.class);
    }


    /**
     * 进入 " 进入审核系统 " page
     *
     * @param context
     */
    public void gotoPostAuditStart(Context context) {
        Intent intent = new Intent(context, PostAuditStartActivity.class);
        gotoActivity(context, intent, PostAuditStartActivity.class);
    }


    /**
     * 进入 " 审核列表 " page
     *
     * @param context
     */
    public void gotoPostAuditList(Context context) {
        // Like the audit start screen, this goes through the NeedLogin check.
        Intent intent = new Intent(context, PostAuditListActivity.class);
        gotoActivity(context, intent, PostAuditListActivity.class);
    }
}
