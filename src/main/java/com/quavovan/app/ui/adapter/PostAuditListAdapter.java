/*
 * Shows posts awaiting audit in a RecyclerView and routes each row's actions. onBindViewHolder
 * passes the PostEntity at a position to ViewHolder.onBind, which fills in the cover, author,
 * mercy, channel, title and content and asks the ActionListener to refresh the play state for that
 * holder. Taps on the avatar, the channel and the detail icon navigate through Navigator using the
 * adapter's activity. Play, audit-fail and audit-pass taps go to the ActionListener together with
 * the holder. itemList is public and mutable, and nothing in this class notifies the adapter when
 * it changes.
 */
package com.quavovan.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PostAuditListAdapter extends RecyclerView.Adapter<PostAuditListAdapter.ViewHolder> {

    private static final String LOG_TAG = "[PostAuditListAdapter] ";
    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    /**
     * Optional: each call to it is guarded by a null check, so rows still bind and navigation
     * still works when no listener is set.
     */
    private ActionListener mActionListener;
    public List<PostEntity> itemList = new ArrayList<>();

    /**
     * Declared as an inner class so the click handlers can reach the adapter's mActivity and
     * mActionListener; each holder is tied to the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg_img)
        public ImageView ivBgImg;
        @BindView(R.id.vg_func_container)
        public ViewGroup vgFuncContainer;
        @BindView(R.id.iv_play)
        public ImageView ivPlay;
        @BindView(R.id.pb_loading)
        public ProgressBar pbLoading;
        @BindView(R.id.iv_like)
        public ImageView ivLike;
        @BindView(R.id.tv_like_count)
        public TextView tvLikeCount;
        @BindView(R.id.tv_comment_count)
        public TextView tvCommentCount;
        @BindView(R.id.tv_share_count)
        public TextView tvShareCount;
        @BindView(R.id.vg_info_container)
        public ViewGroup vgInfoContainer;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_channel)
        public TextView tvChannel;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.iv_follow)
        public ImageView ivFollow;
        @BindView(R.id.iv_mercy_tree)
        public ImageView ivMercyTree;
        @BindView(R.id.tv_mercy)
        public TextView tvMercy;
        @BindView(R.id.pb_play)
        public VoiceProgressBar pbPlay;
        @BindView(R.id.vg_subpost_container)
        public ViewGroup vgSubpostContainer;
        @BindView(R.id.tv_sub_nickname)
        public TextView tvSubNickname;
        @BindView(R.id.iv_sub_avatar)
        public ImageView ivSubAvatar;
        @BindView(R.id.iv_sub_play)
        public ImageView ivSubPlay;
        @BindView(R.id.iv_sub_loading)
        public ImageView ivSubLoading;
        @BindView(R.id.pb_sub_play)
        public VoiceProgressBar pbSubPlay;

        /**
         * Set on every onBind and read by the click handlers, and by the ActionListener through
         * the holder it receives; it is null until the first bind.
         */
        public PostEntity mPostEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field and attaches the @OnClick handlers; a layout that lacks
            // any of those ids throws here.
            ButterKnife.bind(this, itemView);
        }

        public void onBind(PostEntity data) {
            mPostEntity = data;
            // Set again on every bind, because a recycled holder shows a different post each time.
            pbPlay.relatedPostId = data.postId;
            // Cleared on every bind so that a background set for an earlier post does not carry
            // over to a recycled row.
            vgInfoContainer.setBackground(null);
            if (StringUtils.isEmpty(data.coverUrl)) {
                // Writes the default into the entity itself, so later reads of data.coverUrl also
                // see the default cover.
                data.coverUrl = PostUtils.getDefaultCoverUrl();
            }
            ImageViewUtils.displayImg(data.coverUrl, ivBgImg);
            // Anonymous posts show a fixed avatar and a fixed label, and avatarUrl and nickName
            // are not read.
            if (data.isAnonymous()) {
                ivAvatar.setImageResource(R.drawable.avatar_anonymous);
                tvNickname.setText("@匿名用户");
            } else {
                ImageViewUtils.displayAvatra80(data.avatarUrl, ivAvatar);
                tvNickname.setText("@" + StringUtils.ensureNotEmpty(data.nickName));
            }
            ivMercyTree.setImageResource(UserUtils.getMercyIconRes(data.mercy));
            tvMercy.setText(NumberUtil.showMercyCount(data.mercy));
            // Hidden when the poster is already followed or anonymous; for example, followedPoster
            // false on a post that is not anonymous gives VISIBLE.
            ivFollow.setVisibility(data.followedPoster || data.isAnonymous() ? View.GONE : View.VISIBLE);

            // Runs after mPostEntity has been set to the new post, so the listener sees the
            // current post when it reads the holder.
            if (mActionListener != null) {
                mActionListener.updatePlayStatus(this);
            }
            updateChannel(data);
            tvTitle.setText(StringUtils.ensureNotEmpty(data.title));
            tvContent.setText(StringUtils.ensureNotEmpty(data.content));
        }

        public void updateChannel(PostEntity data) {
            // A channel missing from ChannelCacheManager, or one with an empty title, hides the
            // label, so a recycled row never shows the previous post's channel.
            ChannelEntity channelEntity = ChannelCacheManager.getInstance().getChannelInfo(data.channelId);
            if (channelEntity != null && !StringUtils.isEmpty(channelEntity.title)) {
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setText(channelEntity.title);
            } else {
                tvChannel.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.vg_avatar, R.id.iv_avatar})
        public void onClickAvatar() {
            // Taps are ignored on anonymous posts and on holders that have not been bound yet.
            if (mPostEntity != null && !mPostEntity.isAnonymous()) {
                Navigator.getInstance().gotoUserPage(mActivity, mPostEntity.uid);
            }
        }

        @OnClick(R.id.tv_channel)
        public void onClickChannel() {
            Navigator.getInstance().gotoChannelDetail(mActivity, mPostEntity.channelId);
        }

        @OnClick(R.id.iv_enter_detail)
        public void onClickDetail() {
            Navigator.getInstance().gotoVoiceDetail(mActivity, mPostEntity.postId);
        }

        @OnClick(R.id.iv_play)
        public void onClickPlay(){
            if (mActionListener != null) {
                mActionListener.doPlay(this);
            }
        }

        @OnClick(R.id.iv_audit_fail)
        public void onClickAuditFail(){
            if (mActionListener != null) {
                mActionListener.doAuditFail(this);
            }
        }

        @OnClick(R.id.iv_audit_pass)
        public void onClickAuditPass(){
            if (mActionListener != null) {
                mActionListener.doAuditPass(this);
            }
        }
    }


    /**
     * The activity serves both as the inflater's context and as the context for every navigation
     * call.
     */
    public PostAuditListAdapter(BaseActivity activity) {
        super();
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.layout_post_audit_item, parent, false);
        return new PostAuditListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostAuditListAdapter.ViewHolder holder, int position) {
        // Skips positions past the end of itemList, which can occur if the list shrinks before the
        // adapter is notified; the holder then keeps its old content.
        if (position >= itemList.size()) return;
        holder.onBind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Implemented by the hosting screen to handle play state and audit decisions; each callback
     * gets the holder, from which it can read mPostEntity and the views.
     */
    public interface ActionListener {
        public void updatePlayStatus(ViewHolder holder);
        public void doPlay(ViewHolder holder);

        public void doAuditFail(ViewHolder holder);
        public void doAuditPass(ViewHolder holder);
    }
}
