/*
 * Shows a grid of video posts with an optional leading add tile, upload progress for posts still
 * uploading, and delete buttons in edit mode. Every position uses one item layout, and
 * onBindViewHolder shows or hides its child views by the row's role instead of inflating a layout
 * per view type. When the add tile is on, getItemCount, getItem and getItemViewType all shift
 * positions by one. Upload state comes from the base adapter's isUploading and getUploadEntity.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.ui.view.custom.WebImageView;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.List;

public class VideoAdapter extends BaseUploadPostAdapter<VideoAdapter.VideoViewHolder> {

    private boolean mIsUserSelf;
    private boolean isShowAddButtonView = false;
    private boolean isEditMode = false;

    private static final int ITEM_TYPE_ADD = 0;
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_UPLOADING = 2;

    /**
     * A color resource id; 0 means none was set, and the layout's background stays.
     */
    private int mContentViewBackgroundColor;

    public VideoAdapter(Context context, List<PostEntity> posts, boolean isUserSelf) {
        super(context, posts);

        mIsUserSelf = isUserSelf;
    }

    public boolean isShowAddButtonView() {
        return isShowAddButtonView;
    }

    public void setShowAddButtonView(boolean showAddButtonView) {
        // Does not call notifyDataSetChanged, so the caller must refresh the list for the add tile
        // to appear or vanish.
        isShowAddButtonView = showAddButtonView;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user_video_item, parent, false);
        // The listener is handed over at creation, so replacing mOnItemClickListener later does
        // not reach holders already made.
        return new VideoViewHolder(view, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        if (isShowAddButtonView) {
            // The add tile takes one extra position.
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    protected int getUpdateProgressPostition(int position) {
        // Adds 2 when the add tile is shown and 1 otherwise: index 3 maps to 5 or to 4.
        return position + (isShowAddButtonView ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // At position 0 the add tile takes precedence over the upload check.
        if (position == 0 && isShowAddButtonView) {
            return ITEM_TYPE_ADD;
        }

        if(isUploading(position)) {
            return ITEM_TYPE_UPLOADING;
        }

        return ITEM_TYPE_NORMAL;
    }

    @Override
    public PostEntity getItem(int position) {
        if (isShowAddButtonView) {
            if(position == 0) {
                // The add tile has no post.
                return null;
            } else {
                return super.getItem(position - 1);
            }
        }
        return super.getItem(position);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        // Skips the full redraw when the mode does not change.
        if(editMode == isEditMode) {
            return;
        }
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    private void bindVideo(VideoViewHolder holder, PostEntity post) {
        String imgUrl = post.coverUrl;
        String content = post.content;
        if(StringUtils.isEmpty(content)) {
            content = mContext.getString(R.string.user_page_post_video_default_content);
        }

        // Only URLs starting with http go through convertCdnImg; other non-null values are used
        // unchanged.
        if (imgUrl != null && imgUrl.startsWith("http")) {
            imgUrl = ImageViewUtils.convertCdnImg(imgUrl, 150);
        }

        // The URL is stored as the image's tag, so a recycled holder bound to the same URL skips
        // reloading it.
        if (imgUrl != null && !imgUrl.equals(holder.imageView.getTag())) {
            holder.imageView.setImageUrl(imgUrl, R.drawable.headpic_default);
            holder.imageView.setTag(imgUrl);
        }

        holder.imageView.setVisibility(View.VISIBLE);
        holder.contentText.setVisibility(View.VISIBLE);

        // Applied only when setContentViewBackgroundColor has set a positive resource id.
        if(mContentViewBackgroundColor > 0) {
            holder.contentText.setBackgroundResource(mContentViewBackgroundColor);
        }
        holder.contentText.setText(content);

        // Set on every bind; the upload branch below hides it for posts still uploading.
        holder.statusIcon.setImageResource(R.drawable.ico_video_play);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        if(position == 0 && isShowAddButtonView) {
            holder.addView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the tile's size while only the add view shows.
            holder.contentText.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
        } else {
            holder.addView.setVisibility(View.GONE);
            final PostEntity post =  getItem(position);
            bindVideo(holder, post);

            if (isUploading(position)) {
                holder.statusIcon.setVisibility(View.GONE);
                UploadEntity uploadEntity = getUploadEntity(position);
                int percent = uploadEntity.getPercent();
                // Status 0 shows the percent and the progress bar; status 1 hides them and shows
                // the re-upload view. Any other status leaves these views as the last bind set
                // them.
                switch (uploadEntity.getStatus()) {
                    case 0: // uploading: show progress
                        holder.percentText.setVisibility(View.VISIBLE);
                        holder.percentText.setText(percent + "%");
                        holder.uploadingBox.setVisibility(View.VISIBLE);
                        // Visibility is changed only when the bar is GONE, as it is after a bind
                        // in the stopped state.
                        if(holder.progressBar.getVisibility() == View.GONE) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.progressBar.setProgress(percent);
                        holder.reuploadView.setVisibility(View.GONE);
                        break;
                    case 1: // stopped: offer re-upload
                        holder.uploadingBox.setVisibility(View.VISIBLE);
                        holder.percentText.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.reuploadView.setVisibility(View.VISIBLE);
                        break;
                }

            } else {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.uploadingBox.setVisibility(View.GONE);
            }

            // Delete buttons follow edit mode on every bind, and setEditMode redraws all rows when
            // the mode changes.
            if(isEditMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }
    }

    public void setContentViewBackgroundColor(@ColorRes int contentViewBackgroundColor) {
        mContentViewBackgroundColor = contentViewBackgroundColor;
    }

    protected int getItemPosition(int position) {
        // Subtracts one whatever the add tile setting: adapter position 4 gives 3.
        return position - 1;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        WebImageView imageView;
        TextView contentText;
        View addView;
        ProgressBar progressBar;
        ImageView statusIcon;
        TextView percentText;
        View deleteView;
        View uploadingBox;
        View reuploadView;

        public VideoViewHolder(View itemView, final OnRecyclerItemClickListener listener) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            contentText = itemView.findViewById(R.id.content);
            addView = itemView.findViewById(R.id.add);

            progressBar = itemView.findViewById(R.id.progress_bar);
            statusIcon = itemView.findViewById(R.id.status_icon);

            percentText = itemView.findViewById(R.id.percent);
            deleteView = itemView.findViewById(R.id.delete);
            uploadingBox = itemView.findViewById(R.id.uploading_box);
            reuploadView = itemView.findViewById(R.id.reupload);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter position is passed through getItemPosition, and that result
                        // is both reported and passed to getItem.
                        int position = getItemPosition(getAdapterPosition());
                        listener.onItemClick(position, getItem(position));
                    }
                }
            });
        }


    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int right;
        private int bottom;

        public SpaceItemDecoration(int right, int bottom) {
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The cast requires the RecyclerView to use a GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemCount = layoutManager.getSpanCount();
            Logger.i("pos="+ parent.getChildAdapterPosition(view));

            // Every tile gets the same right and bottom gap, including tiles in the last column
            // and the last row.
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
