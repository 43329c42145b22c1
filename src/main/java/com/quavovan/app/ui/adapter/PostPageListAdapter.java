/*
 * Feeds a RecyclerView with posts, one layout_post_item per entry of the public itemList. Each
 * ViewHolder copies a PostEntity into its views in onBind and keeps it in mPostEntity, which later
 * updates and click handlers read. Click handlers either open pages through Navigator or pass the
 * holder to the adapter's ActionListener, and several first ask ActionRouter whether the activity
 * may act. Like changes arrive two ways: handlePostLike finds a post by id and refreshes the whole
 * list, while handlePostLikeImmediately changes one holder in place.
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
import com.quavovan.app.log.Logger;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.BlurBitmapUtil;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PostPageListAdapter extends RecyclerView.Adapter<PostPageListAdapter.ViewHolder> {
    private static final String LOG_TAG = "[PostPageListAdapter] ";
    private BaseActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Public and returned as-is by getData, so callers edit the list directly; the only refresh
     * the adapter sends itself is the one in handlePostLike.
     */
    public List<PostEntity> itemList = new ArrayList<>();
    private boolean isDebug = false;
    
    public PostPageListAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }
    
    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }
    
    /**
     * Optional: each call into it is null-checked, so with no listener set, the play, share,
     * follow and like clicks do nothing after their checks.
     */
    private ActionListener mActionListener;
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
    
    /**
     * Non-static so its handlers can reach mActivity and mActionListener. The layout must contain
     * every bound id, including click-only ones such as vg_avatar and iv_share, or construction
     * throws.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg_img)               public ImageView ivBgImg;
        @BindView(R.id.vg_func_container)       public ViewGroup vgFuncContainer;
        @BindView(R.id.iv_play)                 public ImageView ivPlay;
        @BindView(R.id.pb_loading)              public ProgressBar pbLoading;
        @BindView(R.id.iv_like)                 public ImageView ivLike;
        @BindView(R.id.tv_like_count)           public TextView tvLikeCount;
        @BindView(R.id.tv_comment_count)        public TextView tvCommentCount;
        @BindView(R.id.tv_share_count)          public TextView tvShareCount;
        @BindView(R.id.vg_info_container)       public ViewGroup vgInfoContainer;
        @BindView(R.id.tv_nickname)             public TextView tvNickname;
        @BindView(R.id.tv_channel)              public TextView tvChannel;
        @BindView(R.id.tv_title)                public TextView tvTitle;
        @BindView(R.id.tv_content)              public TextView tvContent;
        @BindView(R.id.tv_location)             public TextView tvLocation;
        @BindView(R.id.iv_avatar)               public ImageView ivAvatar;
        @BindView(R.id.iv_follow)               public ImageView ivFollow;
        @BindView(R.id.iv_mercy_tree)           public ImageView ivMercyTree;
        @BindView(R.id.tv_mercy)                public TextView tvMercy;
        @BindView(R.id.pb_play)                 public VoiceProgressBar pbPlay;
        @BindView(R.id.vg_subpost_container)    public ViewGroup vgSubpostContainer;
        @BindView(R.id.tv_sub_nickname)         public TextView tvSubNickname;
        @BindView(R.id.iv_sub_avatar)           public ImageView ivSubAvatar;
        @BindView(R.id.iv_sub_play)             public ImageView ivSubPlay;
        @BindView(R.id.iv_sub_loading)          public ImageView ivSubLoading;
        @BindView(R.id.pb_sub_play)             public VoiceProgressBar pbSubPlay;
        
        public PostEntity mPostEntity;
        /**
         * These flags describe the currently bound post and are reset in onBind because
         * RecyclerView reuses holders across positions.
         */
        public boolean hasExpand = false;
        public boolean hasBlur = false;
    
        /**
         * Blurs at most once per bind; hasBlur blocks repeat calls until onBind resets it and
         * clears the info container's background for the next post.
         */
        public void blurBackground() {
            Logger.d3(LOG_TAG, "[blurBackground] hasBlur=" + hasBlur);
            if (!hasBlur) {
                BlurBitmapUtil.blur(ivBgImg, vgInfoContainer);
                hasBlur = true;
            }
        }
    
        /**
         * Needs mPostEntity, so call it only after onBind. The text is a fixed label followed by
         * NumberUtil.showCount of likedCount, and the icon follows hasLiked.
         */
        public void updateLike() {
            String likeCountStr = NumberUtil.showCount(mPostEntity.likedCount);
            tvLikeCount.setText("点赞" + likeCountStr);
    
            if (mPostEntity.hasLiked) {
                ivLike.setImageResource(R.drawable.post_big_liked);
            } else {
                ivLike.setImageResource(R.drawable.post_big_like);
            }
        }
    
        /**
         * The title comes from ChannelCacheManager, not from the post; a channel missing from the
         * cache or with an empty title hides the label instead of showing blank text.
         */
        public void updateChannel(PostEntity post) {
            ChannelEntity channelEntity = ChannelCacheManager.getInstance().getChannelInfo(post.channelId);
            if (channelEntity == null || StringUtils.isEmpty(channelEntity.title)) {
                tvChannel.setVisibility(View.GONE);
            } else {
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setText(channelEntity.title);
            }
        }
        
        public ViewHolder(View root) {
            super(root);
            // Fills the fields and sets the click listeners once per holder, not on every bind.
            ButterKnife.bind(this, root);
        }
        
        /**
         * Runs on every rebind, so each post-dependent view is set on every path to avoid showing
         * leftovers from the previous post.
         */
        public void onBind(PostEntity post) {
            Logger.d3(LOG_TAG, "[ViewHolder] onBind " + "postId=" + post.postId);
            hasExpand = false;
            hasBlur = false;
            mPostEntity = post;
    
            pbPlay.relatedPostId = post.postId;
            pbSubPlay.relatedPostId = post.postId;
    
            vgInfoContainer.setBackground(null);
    
            // Writes the default cover into the entity itself, so later binds of the same item
            // find it already set.
            if (StringUtils.isEmpty(mPostEntity.coverUrl)) {
                mPostEntity.coverUrl = PostUtils.getDefaultCoverUrl();
            }
            ImageViewUtils.displayImg(mPostEntity.coverUrl, ivBgImg);
            
            // Anonymous posts get a placeholder avatar and a fixed nickname, and just below they
            // also lose the follow button.
            if (mPostEntity.isAnonymous()) {
                ivAvatar.setImageResource(R.drawable.avatar_anonymous);
                tvNickname.setText("@匿名用户");
            } else {
                ImageViewUtils.displayAvatra80(mPostEntity.avatarUrl, ivAvatar);
                tvNickname.setText("@" + StringUtils.ensureNotEmpty(mPostEntity.nickName));
            }
            ivMercyTree.setImageResource(UserUtils.getMercyIconRes(mPostEntity.mercy));
            tvMercy.setText(NumberUtil.showMercyCount(mPostEntity.mercy));
            // Shown only when the poster is neither followed nor anonymous; either condition being
            // true hides it.
            ivFollow.setVisibility(mPostEntity.followedPoster || mPostEntity.isAnonymous() ? View.GONE : View.VISIBLE);
    
            // Leaves the play controls' state to the listener; skipped when none is set.
            if (mActionListener != null) {
                mActionListener.updatePlayStatus(this);
            }
    
            updateChannel(post);
            tvTitle.setText(StringUtils.ensureNotEmpty(mPostEntity.title));
            tvContent.setText(StringUtils.ensureNotEmpty(mPostEntity.content));
            tvLocation.setText(StringUtils.ensureNotEmpty(mPostEntity.showAddress));
    
            // 点赞，评论，分享数
            String cmtCountStr = NumberUtil.showCount(mPostEntity.cmtCount);
            tvCommentCount.setText("回复" + cmtCountStr);
    
            String shareCountStr = NumberUtil.showCount(mPostEntity.forwardedCount);
            tvShareCount.setText("分享" + shareCountStr);
    
            updateLike();
        }
    
        /**
         * Bound to both the avatar image and its container. Returns early when ActionRouter
         * refuses the action, when nothing is bound yet, or for anonymous posts, which have no
         * user page to open.
         */
        @OnClick({R.id.vg_avatar, R.id.iv_avatar})
        public void onClickAvatar() {
            if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                return;
            }
            if (mPostEntity == null || mPostEntity.isAnonymous()) {
                return;
            }
            Navigator.getInstance().gotoUserPage(mActivity, mPostEntity.uid);
        }
    
        @OnClick(R.id.iv_follow)
        public void onClickFollow() {
            if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                return;
            }
            if (mActionListener != null) {
                mActionListener.doFollow(this);
            }
        }
    
        /**
         * Opens the bound post's channel and reports the entry event; unlike avatar, follow and
         * like, it makes no ActionRouter check.
         */
        @OnClick(R.id.tv_channel)
        public void onClickChannel() {
            Navigator.getInstance().gotoChannelDetail(mActivity, mPostEntity.channelId);
            ReportUtil.reportEvent(mActivity, "click_channel_enter_from_post");
        }
    
        /**
         * This handler and the play, reply, sub-play and share handlers only forward this holder,
         * so the listener can read mPostEntity and the views.
         */
        @OnClick(R.id.iv_play_next)
        public void onClickPlayNext() {
            if (mActionListener != null) {
                mActionListener.doPlayNext(this);
            }
        }
    
        @OnClick(R.id.iv_play_reply)
        public void onClickPlayReply() {
            if (mActionListener != null) {
                mActionListener.doReply(this);
            }
        }
    
        @OnClick(R.id.iv_play)
        public void onClickPlay() {
            if (mActionListener != null) {
                mActionListener.doPlay(this);
            }
        }
    
        @OnClick(R.id.iv_sub_play)
        public void onClickSubPlay() {
            if (mActionListener != null) {
                mActionListener.doSubPlay(this);
            }
        }
    
        /**
         * Like is gated by ActionRouter and then left to the listener; updateLike shows the result
         * once the entity has changed.
         */
        @OnClick(R.id.iv_like)
        public void onClickLike() {
            if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                return;
            }
            if (mActionListener != null) {
                mActionListener.doLike(this);
            }
        }
    
        /**
         * Detail and comment open the same voice detail page for the post and differ only in the
         * event name they report.
         */
        @OnClick(R.id.iv_enter_detail)
        public void onClickDetail() {
            Navigator.getInstance().gotoVoiceDetail(mActivity, mPostEntity.postId);
            ReportUtil.reportEvent(mActivity, "post_detail_click_home");
        }
    
        @OnClick(R.id.iv_comment)
        public void onClickComment() {
            Navigator.getInstance().gotoVoiceDetail(mActivity, mPostEntity.postId);
            ReportUtil.reportEvent(mActivity, "send_subpost_click_home");
        }
    
        @OnClick(R.id.iv_share)
        public void onClickShare() {
            if (mActionListener != null) {
                mActionListener.doShare(this);
            }
        }
    }
    
    public List<PostEntity> getData() {
        return itemList;
    }
    
    /**
     * Returns null for any out-of-range position, including negatives, instead of throwing.
     */
    public PostEntity getItem(int pos) {
        if (pos >= 0 && pos < itemList.size()) {
            return itemList.get(pos);
        }
        return null;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View root = mInflater.inflate(R.layout.layout_post_item, parent, false);
        return new ViewHolder(root);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips a position past the end of the list, leaving the holder with its previous content.
        if (position >= itemList.size()) {
            return;
        }
        holder.onBind(itemList.get(position));
    }
    
    @Override
    public int getItemCount() {
        return itemList.size();
    }
    
    /**
     * Applies isLiked only when it differs from the stored state: 0 unlikes, 1 likes, and any
     * other value changes nothing. Example: hasLiked true, likedCount 0, isLiked 0 gives -1, which
     * is clamped to 0. A full refresh is sent only when something changed.
     */
    public void handlePostLike(long postId, int isLiked) {
        boolean hasChanged = false;
        
        List<PostEntity> data = getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PostEntity one = data.get(i);
                if (one.postId == postId) {
                    if (isLiked == 0 && one.hasLiked) {
                        hasChanged = true;
                        one.hasLiked = false;
                        one.likedCount --;
                        one.likedCount = Math.max(0, one.likedCount);
                    } else if (isLiked == 1 && !one.hasLiked) {
                        hasChanged = true;
                        one.hasLiked = true;
                        one.likedCount ++;
                    }
                    // Stops at the first match, so a later duplicate of the same postId keeps its
                    // old state.
                    break;
                }
            }
        }
    
        if (hasChanged) {
            notifyDataSetChanged();
        }
    }
    
    /**
     * Updates one visible holder without notifying the adapter. Any nonzero isLiked counts as
     * liked, and the previous hasLiked is not compared, so each call moves likedCount by one; two
     * calls with 1 add 2.
     */
    public void handlePostLikeImmediately(ViewHolder holder, int isLiked) {
        if (holder == null || holder.mPostEntity == null) {
            return;
        }
    
        holder.mPostEntity.hasLiked = (isLiked != 0);
        if (holder.mPostEntity.hasLiked) {
            holder.mPostEntity.likedCount ++;
        } else {
            holder.mPostEntity.likedCount --;
            holder.mPostEntity.likedCount = Math.max(0, holder.mPostEntity.likedCount);
        }
        holder.updateLike();
    }
    
    /**
     * Callbacks for actions the adapter leaves to its host; each receives the holder, so the host
     * can reach both the bound post and its views.
     */
    public interface ActionListener {
        void updatePlayStatus(ViewHolder viewHolder);
        void doPlay(ViewHolder viewHolder);
        void doPlayNext(ViewHolder viewHolder);
        void doReply(ViewHolder viewHolder);
        void doSubPlay(ViewHolder viewHolder);
        void doLike(ViewHolder viewHolder);
        void doShare(ViewHolder viewHolder);
        void doFollow(ViewHolder viewHolder);
    }
}
