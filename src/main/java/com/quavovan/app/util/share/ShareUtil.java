/*
 * Shares posts, replies and images to WeChat and other platforms. The post methods build a link
 * from the post id, the sharer's uid and an env flag that is "test" when ApiLogic.isApiDebug
 * holds, then hand it to a Umeng ShareAction. On success they tell the server through the post
 * logic's postShare, which is the only path to the caller's callback, and report an event. The
 * image methods fire an explicit intent at WeChat's timeline screen, go through Umeng, or call the
 * WeChat SDK directly. None of the image methods notify the server.
 */
package com.quavovan.app.util.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareUtil {
    private static final String LOG_TAG = "[ShareUtil] ";

    public static void sharePost(SHARE_MEDIA shareMediaType, Activity activity, final PostEntity postEntity, long myUid, LogicCallback<PostShareResultEntity> callback) {
        // A null post returns before any event is reported. Example: postId 42, uid 7 and a
        // non-debug build give a link ending "post/42?shareUid=7&env=" with an empty env.
        if (postEntity == null)
            return;
        String urlHeader = "https://static.media-app.example/v2/app/share/index.html#/";
        String url = urlHeader + String.format("post/%d?shareUid=%d&env=%s", postEntity.postId, myUid, ApiLogic.isApiDebug ? "test" : "");
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(StringUtils.ensureNotEmpty(postEntity.content));
        umWeb.setDescription("来橙子语音听故事，100%获得可提现的红包哦！");
        umWeb.setThumb(new UMImage(activity, StringUtils.ensureNotEmpty(postEntity.avatarUrl)));

        // "share" is reported when the share starts, before its outcome is known. Success adds
        // "post_share".
        ReportUtil.reportEvent(activity, "share");
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMediaType)
                .withMedia(umWeb);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享成功");
                // The caller's callback is reached only here, through postShare. Error and cancel
                // just toast, so the callback never hears of them.
                LogicFactory.getPostLogic(activity).postShare(postEntity.postId, callback);
                //上报
                ReportUtil.reportEvent(activity, "post_share");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享取消");
            }
        }).share();

    }

    public static void sharePostToWechatMiniApp(Activity activity, final PostEntity postEntity, long myUid, LogicCallback<PostShareResultEntity> callback) {
        if (postEntity == null)
            return;

        String urlHeader = "https://static.media-app.example/v2/app/share/index.html#/";
        String url = urlHeader + String.format("post/%d?shareUid=%d&env=%s", postEntity.postId, myUid, ApiLogic.isApiDebug ? "test" : "");
        // The web link becomes the UMMin url. path opens the mini program page with the post id
        // and source=appShare.
        String path = String.format("/pages/index?postId=%d&source=appShare", postEntity.postId);
        UMMin miniProgram = new UMMin(url);
        UMImage image = new UMImage(activity, "http://static.media-app.example/v2/fixed-img/minapp/minapp-share.png");
        miniProgram.setThumb(image);
        String title = postEntity.title;
        // An empty title falls back to the post content, passed through ensureNotEmpty.
        if (StringUtils.isEmpty(title)) {
            title = StringUtils.ensureNotEmpty(postEntity.content);
        }
        miniProgram.setTitle(title);
        miniProgram.setDescription("来橙子语音听故事，100%获得可提现的红包哦！");//小程序消息的描述
        miniProgram.setPath(path);//小程序的页面路径
        miniProgram.setUserName("YOUR_WX_MINIPROGRAM_ID");//小程序原始id

        //使用友盟分享跳转小程序
        new ShareAction(activity)
                .withMedia(miniProgram) //分享的小程序内容
                .setPlatform(SHARE_MEDIA.WEIXIN) //微信
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享成功");
                        // Unlike sharePost, success reports the event with the post id as its
                        // source.
                        LogicFactory.getPostLogic(activity).postShare(postEntity.postId, callback);
                        //上报
                        ReportUtil.reportEventAndSrc(activity, "post_share", String.valueOf(postEntity.postId));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享取消");
                    }
                }).share();
    }

    public static void shareSubPost(SHARE_MEDIA shareMediaType, Activity activity, @NonNull final PostEntity post, @NonNull final PostEntity subPost, long myUid, LogicCallback<PostShareResultEntity> callback) {
        // Both posts must be non-null. The link and the server-side share use the reply's id,
        // while the title comes from the parent post. The description quotes the reply's text
        // inside Chinese quotation marks.
        String urlHeader = "https://static.media-app.example/v2/app/share/index.html#/";
        String url = urlHeader + String.format("sub-post/%d?shareUid=%d&env=%s", subPost.postId, myUid, ApiLogic.isApiDebug ? "test" : "");
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(StringUtils.ensureNotEmpty(post.title));
        umWeb.setDescription("我的回复：“" + StringUtils.ensureNotEmpty(subPost.content) + "”");
        umWeb.setThumb(new UMImage(activity, StringUtils.ensureNotEmpty(subPost.avatarUrl)));


        ReportUtil.reportEvent(activity, "share");
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMediaType)
                .withMedia(umWeb);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享成功");
                // Registers the share under the reply's id, not the parent's.
                LogicFactory.getPostLogic(activity).postShare(subPost.postId, callback);

                //上报
                ReportUtil.reportEventAndSrc(activity, "subpost_share", String.valueOf(subPost.postId));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享取消");
            }
        }).share();

    }

    public static void shareBitmapToWechatCircle(Context ctx, @NonNull Bitmap bitmap, String copywriting) {
        // The bitmap is saved as a JPEG through Storage, and its file Uri goes to WeChat's
        // timeline activity by explicit component. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
        // Context start it. If that component is absent, startActivity throws
        // ActivityNotFoundException to the caller.
        String path = Storage.saveBitmapAsJpeg(bitmap);
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Kdescription", copywriting);
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        ctx.startActivity(intent);
    }

    public static void shareBitmapToWechatCircle2(Activity ctx, @NonNull Bitmap bitmap, String copywriting) {

        //read title,webpath from copywriting;
        String webpath = "";
        String title = "";
        // Splits copywriting at its first "http": the text before it is the title and the rest is
        // the link. "Read this http..." gives the title "Read this " with its trailing space kept.
        // Empty text, or text with no "http", leaves both empty, so an empty link is shared.
        if (StringUtils.isNotEmpty(copywriting)) {
            int pos = copywriting.indexOf("http");
            if (pos >= 0) {
                title = copywriting.substring(0, pos);
                webpath = copywriting.substring(pos, copywriting.length());
                Logger.d2(LOG_TAG, "[shareBitmapToWechatCircle] title=" + title);
                Logger.d2(LOG_TAG, "[shareBitmapToWechatCircle] webUrl=" + webpath);
            }
        }

        UMWeb umWeb = new UMWeb(webpath);
        umWeb.setTitle(title);
        // The bitmap is used only as the thumbnail; the shared content is the link.
        umWeb.setThumb(new UMImage(ctx, bitmap));
        //上报
        ReportUtil.reportEvent(ctx,"share");


        ShareAction shareAction = new ShareAction(ctx)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(umWeb);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Success only shows a toast: nothing is sent to the server and no post_share
                // event is reported.
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享取消");
            }
        }).share();
    }


    /*
     wechat circle use new wx api
    */
    public static void shareBitmapToWechatCircle3(Context ctx, @NonNull Bitmap bitmap, String copywriting) {
        IWXAPI api;
        // Talks to the WeChat SDK directly, without Umeng or any callback. The bitmap is wrapped
        // as an image message with a fixed description and sent to the timeline scene.
        api = WXAPIFactory.createWXAPI(ctx, "YOUR_WX_APP_ID",true);
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        message.description = "哈哈";

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = message;
        request.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(request);
    }

}
