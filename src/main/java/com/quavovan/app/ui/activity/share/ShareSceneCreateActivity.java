/*
 * Builds a share poster and sends it. First it fetches the user's invite code, then the scene's
 * templates, and picks one template. It loads that template's background image and lays each
 * template element over it, scaled to the screen width. The elements are text, a QR code, the
 * account avatar or a remote picture. A polling timer waits until every element reports ready. The
 * finished container is then drawn to a bitmap, its share text goes to the clipboard, and the
 * image is shared to a chat app. Each step starts only from the callback of the step before it,
 * and most failures show a toast and close the screen.
 */
package com.quavovan.app.ui.activity.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneItemEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneTemplateEntity;
import com.quavovan.app.event.ShareSuccessEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.ShareLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.ViewUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.util.share.ShareSceneUtil;
import com.quavovan.app.util.share.ShareUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@NeedLogin
public class ShareSceneCreateActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.iv_bg_img)
    ImageView ivBgImg;
    @BindView(R.id.vg_container)
    ViewGroup vgContainer;


    /**
     * Loaded in onCreate; textHandler and the avatar element read the nickname, uid and avatar URL
     * from it.
     */
    private com.quavovan.app.data.db.po.Account localAccount;
    /**
     * Comes from the "extra_type" intent extra. It selects the template set and, in share(), which
     * share route is used; 0 is rejected in onCreate.
     */
    private int mSceneType = 0;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ShareSceneInfoEntity mSceneInfo;
    private UserLogic mUserLogic;
    private ShareLogic mShareLogic;
    private String mInviteCode;
    private boolean mIsForTest = false;
    /**
     * Used only in test mode. It picks a template by position after being clamped into the list's
     * range.
     */
    private int mTemplateIndex = 0;
    private String mExtraInfo;
    private ClipboardManager mClipboardManager;
    private boolean allowFinish = false;
    private int timerCounter = 0;
    /**
     * Written only by the polling timer. The value found on one tick is acted on at the start of
     * the next tick.
     */
    private boolean isAllItemsReady = false;
    private ShareSceneTemplateEntity mTemplate;
    /**
     * A separate list holding the same element objects as mTemplate.elements, so the readiness
     * flags set during layout are the ones the poll reads.
     */
    private List<ShareSceneItemEntity> mTemplateItems;

    /**
     * The polling subscription. It is disposed when polling ends or when the activity is
     * destroyed.
     */
    private Disposable scriptShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_scene_create);

        this.mActivity = this;
        this.mInflater = getLayoutInflater();
        this.mUserLogic = LogicFactory.getUserLogic(mActivity);
        this.mShareLogic = LogicFactory.getShareLogic(mActivity);

        // With no stored account there is no uid for the invite-code request, so the screen closes
        // at once.
        this.localAccount = mUserLogic.loadLocalAccount();
        if (this.localAccount == null) {
            ToastUtils.showToast("请重新登录");
            finish();
            return;
        }

        mExtraInfo = getIntent().getStringExtra("extra_extra_info");
        mIsForTest = getIntent().getBooleanExtra("extra_for_test", false);
        mTemplateIndex = getIntent().getIntExtra("extra_template_id", 0);
        // A missing extra also defaults to 0, so a launch without a scene type is rejected here.
        this.mSceneType = getIntent().getIntExtra("extra_type", 0);
        if (mSceneType == 0) {
            ToastUtils.showToast("场景非法");
            finish();
            return;
        }


        showLoadingDialog("正在获取邀请码");
        // The invite code is fetched before the templates because text and QR elements can
        // substitute it through textHandler. On error the dialog is hidden but the activity stays
        // open.
        mUserLogic.checkOrGetInviteCode(localAccount.getUid(), new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                String inviteCode = (String)data;
                mInviteCode = inviteCode;
                startCreateScene();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast("邀请码获取失败");
                hideLoadingDialog();
            }
        });
    }

    private void startCreateScene() {
        showLoadingDialog("正在加载背景图");
        LogicCallback callback = new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                ShareSceneInfoEntity info = (ShareSceneInfoEntity) data;
                onSceneInfoLoaded(info);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger.d2(LOG_TAG, "[onCreate] fail to get scene info! reason=" + errMsg);
                hideLoadingDialog();
                ToastUtils.showToast(errMsg);
                mActivity.finish();
            }

            public void onSceneInfoLoaded(ShareSceneInfoEntity sceneInfo) {
                mSceneInfo = sceneInfo;
                handleScene();
            }
        };

        // Any failure in this request closes the screen. On success the data is cast to
        // ShareSceneInfoEntity and passed to handleScene().
        mShareLogic.getTemplates(mSceneType, callback);

    }

    @Override
    protected void onDestroy() {
        // Stops the poll so it cannot call share() or show toasts after the activity is gone.
        if (scriptShare != null) {
            scriptShare.dispose();
        }
        super.onDestroy();

    }

    private void handleScene() {
        List<ShareSceneTemplateEntity> arrayTemplates = mSceneInfo.templates;
        if (arrayTemplates == null || arrayTemplates.isEmpty()) {
            ToastUtils.showToast("没有模板可供使用");
            finish();
            return;
        }
        // Test mode clamps the requested index into range. For example, index 5 with 3 templates
        // becomes min(5, 2) = 2, and -1 becomes 0.
        if (mIsForTest) {
            mTemplateIndex = Math.max(0, mTemplateIndex);
            mTemplateIndex = Math.min(mTemplateIndex, arrayTemplates.size() - 1);
            mTemplate = arrayTemplates.get(mTemplateIndex);
        } else {
            if (arrayTemplates.size() == 1) {
                mTemplate = arrayTemplates.get(0);
            } else {
                // The remainder of nextInt() can be negative, so Math.abs keeps it a valid index.
                // For example, -7 % 3 = -1 gives index 1.
                mTemplate = arrayTemplates.get(Math.abs(new Random().nextInt() % arrayTemplates.size()));
            }
        }
        if (StringUtils.isEmpty(mTemplate.imageBg)) {
            ToastUtils.showToast("缺少背景图");
            finish();
            return;
        }

        // Scene type 6 only reports a page-view event here. share() later skips sending for it.
        if (mSceneType == 6) {
            ReportUtil.reportEvent(this.mActivity, "offline_page_show");
        }

        mTemplateItems = new ArrayList<>();
        mTemplateItems.addAll(mTemplate.elements);

        // The background must load first because its pixel width sets the scale used to place
        // every element.
        showLoadingDialog("正在加载背景图");
        ImageViewUtils.displayImg(mTemplate.imageBg, ivBgImg, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                hideLoadingDialog();
                ToastUtils.showToast("背景图失败");
                mActivity.finish();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Clamping the width to at least 1 keeps the ratio in initTemplateParams finite if
                // a bitmap reports zero width.
                mTemplate.imageBgWidth = Math.max(1, loadedImage.getWidth());

                initTemplateParams();
                handleTemplateItems();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                hideLoadingDialog();
            }
        });
    }


    /**
     * Each element is laid out in its own try block, so one element that throws shows a toast
     * while the others are still added. Polling starts only after every element has been
     * attempted.
     */
    public void handleTemplateItems() {
        showLoadingDialog("正在生成图片");
        for (ShareSceneItemEntity item : mTemplate.elements) {
            try {
                handleItem(item);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("生成图片失败");
            }
        }

        checkAllItemsReady();
    }


    // Polls every 500 ms until all items are ready, giving up after 10 ticks.
    public void checkAllItemsReady() {
        // Each tick first acts on the flag from the previous tick, then checks the timeout, then
        // recomputes readiness. When all elements are ready, share() therefore runs one tick after
        // that is first seen.
        this.scriptShare = RxUtil.createInterval(500, TimeUnit.MILLISECONDS,
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        timerCounter++;
                        Logger.d2(LOG_TAG, "[checkAllItemsReady] counter=" + timerCounter);

                        if (isAllItemsReady) {
                            scriptShare.dispose();

                            share();
                            return;
                        }

                        // The counter is incremented before this test, so the timeout triggers on
                        // the eleventh tick, when timerCounter is 11.
                        if (timerCounter > 10) {
                            scriptShare.dispose();

                            if (isAllItemsReady) {
                                share();
                            } else {
                                allowFinish = true;
                                hideLoadingDialog();
                                ToastUtils.showToast("生成图片失败！");
                            }

                            return;
                        }

                        // Any element whose isReady is false, such as an image that failed or has
                        // not finished loading, keeps the whole poster not ready.
                        boolean tmpIsAllReady = true;
                        for (ShareSceneItemEntity item : mTemplateItems) {
                            if (!item.isReady) {
                                tmpIsAllReady = false;
                                break;
                            }
                        }
                        isAllItemsReady = tmpIsAllReady;
                    }
                });
    }


    DisplayMetrics screenMetrics;
    float ratio;

    private void initTemplateParams() {
        WindowManager wm = this.getWindowManager();
        screenMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(screenMetrics);
        // This scale maps template coordinates to screen pixels. For example, a 1080 px wide
        // screen and a 720 px background give 1.5, so an element at x = 100 gets a left margin of
        // 150.
        ratio = screenMetrics.widthPixels * 1.0f / mTemplate.imageBgWidth;
    }

    private void handleItem(final ShareSceneItemEntity item) {
        // Text elements are ready as soon as they are added, because nothing loads asynchronously.
        if (item.type == 2) {
            TextView tvInvitecode = (TextView) mInflater.inflate(R.layout.view_share_item_text, null);
            tvInvitecode.setText(checkTextContent(item.content));
            String colorHex = StringUtils.toColorHex(item.colorHex);
            if (StringUtils.isNotEmpty(colorHex)) {
                tvInvitecode.setTextColor(Color.parseColor(colorHex));
            }

            // The template's fontSize is halved and applied in sp units. For example, 28 becomes
            // 14 sp.
            tvInvitecode.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.fontSize / 2);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (item.width * ratio), (int) (item.height * ratio));
            lp.topMargin = (int) (item.y * ratio);
            lp.leftMargin = (int) (item.x * ratio);

            vgContainer.addView(tvInvitecode, lp);

            // Alignment values 0, 1 and 2 map to left, center and right. Any other value leaves
            // the gravity set by the inflated layout.
            switch (item.textAlignment) {
                case 0:
                    tvInvitecode.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 1:
                    tvInvitecode.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    tvInvitecode.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;
            }

            item.isReady = true;
        } else if (item.type == 1) {
            ImageView ivAvatar = (ImageView) mInflater.inflate(R.layout.view_share_item_avatar, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (item.width * ratio), (int) (item.height * ratio));
            lp.topMargin = (int) (item.y * ratio);
            lp.leftMargin = (int) (item.x * ratio);
            vgContainer.addView(ivAvatar, lp);

            // This element always shows the logged-in account's avatar and ignores item.url. It
            // becomes ready only when the load completes.
            ImageViewUtils.displayAvatra80(localAccount.getAvatarUrl(), ivAvatar, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    item.isReady = false;
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    item.isReady = true;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else if (item.type == 3) {
            ImageView ivQRCode = (ImageView) mInflater.inflate(R.layout.view_share_item_qrcode, null);
            int width = (int) (item.width * ratio);
            int height = (int) (item.height * ratio);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.topMargin = (int) (item.y * ratio);
            lp.leftMargin = (int) (item.x * ratio);
            vgContainer.addView(ivQRCode, lp);

            // The QR bitmap is made at the element's scaled pixel size from the URL after
            // placeholder substitution. If no bitmap is returned, the view stays empty but the
            // element still counts as ready.
            Bitmap bmpQRCode = ViewUtil.createQRCodeBitmap(checkTextContent(item.url), width, height);
            if (bmpQRCode != null) {
                ivQRCode.setImageBitmap(bmpQRCode);
            }

            item.isReady = true;
        } else if (item.type == 4) {
            ImageView ivQRPIC = (ImageView) mInflater.inflate(R.layout.view_share_item_pic, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (item.width * ratio), (int) (item.height * ratio));
            lp.topMargin = (int) (item.y * ratio);
            lp.leftMargin = (int) (item.x * ratio);
            vgContainer.addView(ivQRPIC, lp);

            // This loads the picture from the element's own URL through the same avatar loader.
            // Readiness follows the load result, as with the avatar element.
            ImageViewUtils.displayAvatra80(item.url, ivQRPIC, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    item.isReady = false;
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    item.isReady = true;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * Maps placeholder keys to the account's nickname, the fetched invite code or the uid. Any
     * other key maps to an empty string.
     */
    private ShareSceneUtil.TextHandler textHandler = new ShareSceneUtil.TextHandler() {
        @Override
        public String getContent(String key) {
            if ("nickName".equals(key)) {
                return StringUtils.ensureNotEmpty(localAccount.getNickName());
            } else if ("inviteCode".equals(key)) {
                return StringUtils.ensureNotEmpty(mInviteCode);
            } else if ("uid".equals(key)) {
                return localAccount.getUid().toString();
            }

            return "";
        }
    };

    /**
     * Every template string passes through here before it is shown, encoded or copied, so
     * placeholders are filled the same way everywhere.
     */
    private String checkTextContent(String text) {
        return ShareSceneUtil.formatText(text, textHandler);
    }


    private void share() {
        // Test mode and scene type 6 stop here and leave the composed poster on screen without
        // sending it.
        if (mIsForTest) {
            hideLoadingDialog();
            return;
        }

        if (mSceneType == 6) {
            hideLoadingDialog();
            return;
        }

        showLoadingDialog("正在分享");

        String shareText = checkTextContent(this.mTemplate.shareText);
        // The share text goes to the clipboard before sending, so the user can paste it into the
        // target app.
        putTextToClipboard(shareText);

        try {
            // The container is drawn to a bitmap only now, after every element has reported ready,
            // so the image includes them all.
            Bitmap bmpAll = ViewUtil.convertViewToBitmap(vgContainer);
            // Scene types 1 and 3 use ShareUtil directly. Success is reported and the screen
            // closes right after that call returns, without waiting for any callback.
            if (mSceneType == 1
                    || mSceneType == 3) {

                ShareUtil.shareBitmapToWechatCircle(mActivity,
                        bmpAll, shareText);
                ToastUtils.showToast("分享成功！");
                EventBus.getDefault().post(new ShareSuccessEvent(mExtraInfo));

                hideLoadingDialog();
                allowFinish = true;
                mActivity.finish();
                return;
            }


            // Other scene types share through the Umeng ShareAction. The dialog is hidden when
            // sharing starts, and any result, error or cancel closes the screen. Only a result
            // posts ShareSuccessEvent.
            new com.umeng.socialize.ShareAction(mActivity)
                    .setPlatform(getShareMedia())
                    .withMedia(new UMImage(mActivity, bmpAll))
                    .setCallback(new UMShareListener() {

                        @Override
                        public void onStart(SHARE_MEDIA shareMedia) {
                            hideLoadingDialog();
                            allowFinish = true;
                        }

                        @Override
                        public void onResult(SHARE_MEDIA shareMedia) {
                            ToastUtils.showToast("分享成功！");
                            EventBus.getDefault().post(new ShareSuccessEvent(mExtraInfo));
                            mActivity.finish();
                        }

                        @Override
                        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                            ToastUtils.showToast("分享失败！");
                            mActivity.finish();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA shareMedia) {
                            mActivity.finish();
                        }
                    })
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingDialog();
            ToastUtils.showToast("分享失败！");
            mActivity.finish();
        }
    }

    private SHARE_MEDIA getShareMedia() {
        // Scene type 5 shares to QQ. Every other type that reaches the Umeng path goes to WeChat.
        if (mSceneType == 5) {
            return SHARE_MEDIA.QQ;
        }

        return SHARE_MEDIA.WEIXIN;
    }

    private void putTextToClipboard(String text) {
        // The clipboard service is looked up on first use and reused after that.
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData mClipData = ClipData.newPlainText("分享", text);
        mClipboardManager.setPrimaryClip(mClipData);
    }

}
