/*
 * Shows recommended users as avatar and nickname tiles, and forwards an avatar tap to an
 * ActionListener together with the topic string given at construction. appendItems keeps at most
 * three users from each batch it receives. SpaceItemDecoration adds right and bottom gaps between
 * the tiles.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.List;

/**
 * 推荐的用户列表
 */
public class RecommendUserSubListAdapter extends BaseRecyclerAdapter<UserSimpleInfoEntity, RecommendUserSubListAdapter.ViewHolder> {

    public RecommendUserSubListAdapter(Context context, List<UserSimpleInfoEntity> dataList, String topic, ActionListener actionListener) {
        super(context, dataList);
        mTopic = topic;
        mActionListener = actionListener;
    }

    /**
     * Called from an avatar tap with the adapter's topic and the tapped user.
     */
    public interface ActionListener {

        //打招呼
        void doCall(String eventTopic, UserSimpleInfoEntity user);
    }

    /**
     * Passed unchanged to every doCall.
     */
    private String mTopic;

    private ActionListener mActionListener;

    /**
     * Caps each appendItems call, not the total list: two batches of five leave six items.
     */
    private static final int ITEM_COUNT_MAX = 3;

    @Override
    public RecommendUserSubListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = mInflater.inflate(R.layout.layout_square_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendUserSubListAdapter.ViewHolder holder, int position) {

        final UserSimpleInfoEntity item = getItem(position);
        ImageViewUtils.displayImg(item.avatarUrl, 150, holder.ivAvatar);
        holder.tvNickname.setText(item.nickName);

        // A new listener is set on each bind so that it captures the entity now shown in this
        // recycled holder.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null listener, taps do nothing.
                if (mActionListener != null) {
                    mActionListener.doCall(mTopic, item);
                }
            }
        });
    }

    @Override
    public void appendItems(List<UserSimpleInfoEntity> dataList) {

        // Null or empty batches change nothing and trigger no redraw.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        List<UserSimpleInfoEntity> newItemList;
        if (dataList.size() > ITEM_COUNT_MAX) {
            // subList is a view of the caller's list; addAll below copies its elements into the
            // adapter's list.
            newItemList = dataList.subList(0, ITEM_COUNT_MAX);
        } else {
            newItemList = dataList;
        }

        getDataList().addAll(newItemList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvNickname;

        public ViewHolder(View view) {
            super(view);

            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right and bottom edges get space; left and top stay at zero.
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
