/*
 * Shows a list of users, each with a nickname and an avatar, and reports taps to the listener
 * along with a shifted position and the item at that position. A user with an empty nickname is
 * shown with a fallback string resource instead.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.UserUtils;

import java.util.List;

public class FollowAdapter extends BaseRecyclerAdapter<UserInfoEntity, FollowAdapter.ViewHolder> {

    public FollowAdapter(Context ctx, List<UserInfoEntity> initList) {
        super(ctx, initList);
    }

    @Override
    public FollowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach, because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_follow_item, parent, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(FollowAdapter.ViewHolder holder, int position) {
        UserInfoEntity userInfo = getItem(position);
        String nickName = userInfo.nickName;

        // An empty nickname falls back to the placeholder string resource, so the row never shows
        // a blank name.
        if (StringUtils.isEmpty(nickName)) {
            nickName = mContext.getResources().getString(R.string.user_no_nickname);
        }
        holder.userName.setText(nickName);

        // The stored avatar address is turned into the URL actually loaded, with a default head
        // picture used until it loads.
        String url = UserUtils.getAvatarUrl80(userInfo.avatarUrl);
        holder.icon.setImageUrl(url, R.drawable.headpic_default);
    }

    /**
     * Declared as a non-static inner class so the click handler can call the adapter's getItem.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView userName;
        CircularWebImageView icon;
        ImageView mVipTypeView;

        public ViewHolder(View itemView, final OnRecyclerItemClickListener listener) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            icon = (CircularWebImageView) itemView.findViewById(R.id.icon);
            mVipTypeView = (ImageView) itemView.findViewById(R.id.vip_type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter position is shifted down by one before lookup, e.g. a tap on
                        // row 3 reports position 2 and item 2. A tap on row 0 reports -1 and a
                        // null item.
                        int adapterPosition = getAdapterPosition() - 1;
                        listener.onItemClick(adapterPosition, getItem(adapterPosition));
                    }
                }
            });

        }
    }
}
