/*
 * Shows a full-width popup window with a horizontal row of share targets and hands the tapped
 * target to an ActionListener. The constructor inflates the layout, binds the views, sets up the
 * window and then attaches an adapter over the caller's list. Binding has to come first, because
 * recyclerView is assigned during that step. Tapping a SHARE_MEDIA.MORE entry calls onShareOther
 * with the whole item, and any other entry calls onShare with only its media value. Static
 * builders create the item lists for each screen. updateRoomFavoured refills the adapter's list in
 * place.
 */
package com.quavovan.app.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板
 */
public class PopupShare extends PopupWindow {

    /**
     * Root of the inflated popup_share layout, used both for binding and as the window content.
     */
    private View mView;
    private Activity mContext;
    private ActionListener mListener;
    private List<ShareItem> shareMediaList;
    private ShareAdapter shareAdapter;

    /**
     * The list passed in becomes the adapter's data and is kept as shareMediaList, so later edits
     * through updateRoomFavoured act on the caller's own list object.
     */
    public PopupShare(Activity context, List<ShareItem> shareMediaList, ActionListener listener) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the size comes from the setWidth and setHeight calls below
        // and not from the layout's root attributes.
        mView = inflater.inflate(R.layout.popup_share, null);
        // Must run before recyclerView is used below, because this call assigns it. Without it the
        // layout-manager call would hit a null field.
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.PopupAnim);
        // 实例化一个 ColorDrawable 颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // 设置软键盘，使popupwindow 能和软键盘同时显示
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal, so all entries sit in one scrolling row. For example, the seven room entries
        // scroll sideways and do not wrap.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The same list instance goes to the adapter. updateRoomFavoured therefore changes this
        // list in place and then calls notifyDataSetChanged, instead of passing the adapter a new
        // list.
        this.shareMediaList = shareMediaList;
        shareAdapter = new ShareAdapter(this.shareMediaList);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // With no listener a tap does nothing and the popup stays open.
                if (mListener == null) {
                    return;
                }

                ShareItem shareItem = shareAdapter.getItem(position);
                // Only MORE entries reach onShareOther with the full item, such as the QR-code
                // entry in the room list. Every other value, including the DINGTALK-tagged
                // favourite entry, goes to onShare as its bare SHARE_MEDIA.
                if (shareItem.shareMedia == com.umeng.socialize.bean.SHARE_MEDIA.MORE) {
                    mListener.onShareOther(shareItem);
                } else {
                    mListener.onShare(shareItem.shareMedia);
                }
            }
        });
        recyclerView.setAdapter(shareAdapter);
    }

    /**
     * Package-private so the binder can assign it directly.
     */
    @BindView(R.id.rv_share_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_title)
    TextView textViewTitle;

    /**
     * Only dismisses the popup. The listener is not told that the user cancelled.
     */
    @OnClick(R.id.rl_cancel)
    void doCancel() {
        dismiss();
    }

    /**
     * Builds seven entries in display order. The first is the favourite toggle: favored picks the
     * filled icon and a different label. The second is a MORE entry, so it is routed to
     * onShareOther. The remaining five each map to one SHARE_MEDIA.
     */
    public static List<ShareItem> getShareItemForRoom(boolean favored) {
        List<ShareItem> shareList = new ArrayList<>();

        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.DINGTALK,favored ? R.drawable.room_favoured : R.drawable.room_favour, favored ? "已收藏" :"收藏房间"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.MORE, R.drawable.share_qrcode, "二维码分享"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "分享到微信"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "分享到朋友圈"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.QQ, R.drawable.share_qq, "分享到QQ"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.QZONE, R.drawable.share_qzone, "分享到QQ空间"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.SINA, R.drawable.share_weibo, "分享到微博"));

        return shareList;
    }

    /**
     * Rebuilds the whole list rather than patching only the first entry. The favourite icon and
     * label then follow the new flag, and the title row is hidden.
     */
    public void updateRoomFavoured(boolean favored) {
        shareMediaList.clear();
        shareMediaList.addAll(getShareItemForRoom(favored));
        shareAdapter.notifyDataSetChanged();
        textViewTitle.setVisibility(View.GONE);
    }

    /**
     * Five entries, none of them MORE, so every tap from this list goes to onShare.
     */
    public static List<ShareItem> getShareItemForSaleQrCode() {
        List<ShareItem> shareList = new ArrayList<>();
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "朋友圈"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.QZONE, R.drawable.share_qzone, "QQ空间"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.SINA, R.drawable.share_weibo, "微博"));
        return shareList;
    }

    public static List<ShareItem> getShareItemForVoiceDetail() {
        List<ShareItem> shareList = new ArrayList<>();
        // Built with the int-taking ShareItem constructor instead of a SHARE_MEDIA value, unlike
        // every other entry in these lists.
        shareList.add(new ShareItem(2, R.drawable.share_follower, "关注我的人"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "朋友圈"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        return shareList;
    }

    /**
     * Three entries, the same as the voice-detail list without its first entry.
     */
    public static List<ShareItem> getShareItemForVoiceDetailSubPost() {
        List<ShareItem> shareList = new ArrayList<>();
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle, "朋友圈"));
        shareList.add(new ShareItem(com.umeng.socialize.bean.SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        return shareList;
    }

    /**
     * Non-static inner class. convert fills each row's icon and name from the item's resourceId
     * and name.
     */
    public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
        public ShareAdapter(List<ShareItem> data) {
            super(R.layout.popup_share_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            helper.setImageResource(R.id.iv_image, item.resourceId)
                    .setText(R.id.tv_name, item.name);
        }

    }

    /**
     * Implemented by the caller. Which method is called depends only on whether the tapped item's
     * shareMedia is MORE.
     */
    public interface ActionListener {
        void onShare(com.umeng.socialize.bean.SHARE_MEDIA shareMedia);

        void onShareOther(ShareItem shareItem);
    }
}
