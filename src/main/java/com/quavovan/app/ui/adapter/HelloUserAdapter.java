/*
 * Shows a row of user avatars, loading each user's avatar URL into a circular image with a default
 * head picture until it loads.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.UserUtils;

import java.util.List;

public class HelloUserAdapter extends BaseRecyclerAdapter<UserInfoEntity, HelloUserAdapter.UserViewHolder> {
    public HelloUserAdapter(Context context, List<UserInfoEntity> userList) {
        super(context, userList);
    }


    @Override
    public HelloUserAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here; the RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_hello_user_item, parent, false);
        HelloUserAdapter.UserViewHolder userViewHolder = new HelloUserAdapter.UserViewHolder(view);
        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(HelloUserAdapter.UserViewHolder holder, int position) {
        // The position comes from the RecyclerView within the item count, so the base lookup
        // returns a real user here.
        UserInfoEntity userInfoEntity = getItem(position);
        String url = UserUtils.getAvatarUrl80(userInfoEntity.avatarUrl);
        holder.avatar.setImageUrl(url,  R.drawable.headpic_default);
    }

    /**
     * Holds only the circular avatar image found in the inflated row.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
