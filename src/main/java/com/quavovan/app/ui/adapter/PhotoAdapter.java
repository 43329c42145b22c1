/*
 * Shows a user's photo posts, with upload rows taken from the base upload adapter and an optional
 * add button in the first cell. While the add button is shown, the item count grows by one, item
 * lookup shifts positions down by one, and progress positions shift by two instead of one. Each
 * photo's URL is cached in the image view's tag so a rebind with the same photo does not reload
 * it.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.ui.view.custom.WebImageView;

import java.util.List;

public class PhotoAdapter extends BaseUploadPostAdapter<PhotoAdapter.PhotoViewHolder> {

    private static final int ITEM_TYPE_ADD = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    /**
     * Changing this does not notify the adapter, so the caller must refresh the list after setting
     * it.
     */
    private boolean isShowAddButtonView = false;
    private boolean mIsUserSelf;

    public PhotoAdapter(Context context, List<PostEntity> initList, boolean isUserSelf) {
        super(context, initList);
        mIsUserSelf = isUserSelf;
    }


    public boolean isShowAddButtonView() {
        return isShowAddButtonView;
    }

    public void setShowAddButtonView(boolean showAddButtonView) {
        isShowAddButtonView = showAddButtonView;
    }

    @Override
    public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_user_photo_item, parent, false);
        return new PhotoViewHolder(view, mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        // The add cell is counted as one extra row, e.g. 4 posts with the add button shown gives
        // 5.
        if (isShowAddButtonView) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    protected int getUpdateProgressPostition(int index) {
        // Skips the leading cell plus the add button when it is shown, e.g. map index 0 becomes
        // position 2 with the add button and 1 without it.
        return index + (isShowAddButtonView ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the add cell, and only while the add button is shown.
        if (position == 0 && isShowAddButtonView) {
            return ITEM_TYPE_ADD;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public PostEntity getItem(int position) {
        // The add cell has no post, so position 0 returns null. Other positions move down by one,
        // e.g. position 3 reads base position 2.
        if (isShowAddButtonView) {
            if (position == 0) {
                return null;
            }
            position--;
        }
        return super.getItem(position);
    }

    private void bindView(PhotoViewHolder viewHolder, PostEntity weekTabEntity) {
        String coverUrl = weekTabEntity.resourceUrl;
        // Skips reloading when the view already shows this URL, which avoids flicker when rows are
        // rebound.
        if (!coverUrl.equals(viewHolder.photo.getTag())) {
            viewHolder.photo.setImageUrl(coverUrl, R.drawable.headpic_default);
            viewHolder.photo.setTag(coverUrl);
        }
        viewHolder.photo.setVisibility(View.VISIBLE);
        viewHolder.lockView.setVisibility(View.GONE);
    }


    @Override
    public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, int position) {


        // The add cell shows only the button and returns early. Otherwise the first cell is a
        // normal photo.
        if (position == 0) {
            if (isShowAddButtonView) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.photo.setVisibility(View.INVISIBLE);
                return;
            } else {
                holder.addButton.setVisibility(View.GONE);
                holder.photo.setVisibility(View.VISIBLE);
            }
        }
        // Rows are recycled, so the add button is hidden again on every photo row.
        holder.addButton.setVisibility(View.GONE);
        PostEntity entity = getItem(position);

        bindView(holder, entity);

    }


    /**
     * Turns an adapter position into the position passed to the click listener, e.g. 3 becomes 2.
     */
    protected int getItemPosition(int pos) {
        return pos - 1;
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {
        WebImageView photo;
        View addButton;
        View lockView;

        public PhotoViewHolder(View itemView, final OnRecyclerItemClickListener listener) {
            super(itemView);
            photo = (WebImageView) itemView.findViewById(R.id.photo);
            addButton = itemView.findViewById(R.id.add);
            lockView = itemView.findViewById(R.id.lock);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The shifted position is used for both the reported index and the item
                        // lookup, so a tap on row 0 reports -1 with a null item.
                        int position = getItemPosition(getAdapterPosition());
                        listener.onItemClick(position, getItem(position));
                    }
                }
            });
        }
    }
}
