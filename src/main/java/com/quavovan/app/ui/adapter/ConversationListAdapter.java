package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.List;

/**
 * Conversation rows. Count and lookup read conversationList directly, so initList must not be null
 * or getItemCount throws.
 */
public class ConversationListAdapter extends BaseRecyclerAdapter<Conversation, RecyclerView.ViewHolder> {

    private ActionListener mActionListener;
    private List<Conversation> conversationList;

    public ConversationListAdapter(Context ctx, List<Conversation> initList, ActionListener listener) {
        super(ctx, initList);
        mActionListener = listener;
        // When initList is non-null, this is the same list the base class holds, so the base
        // append and remove methods still change what is shown here.
        conversationList = initList;
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    @Override
    public Conversation getItem(int position) {
        // No range check, unlike the base version; an out-of-range position throws.
        return conversationList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_conversation_item_old, parent, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only this adapter's ViewHolder type is bound; any other holder is left as it was.
        if (!(holder instanceof ConversationListAdapter.ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;

        final Conversation conversation = getItem(position);
        int viewType = getItemViewType(position);
        // The special conversation gets a fixed title and avatar instead of the other user's
        // details.
        if (PrivateChatPresenter.isSpecialConversation(conversation)) {
            handleSpecialConversation(viewHolder, conversation, viewType);
        } else {
            String nickName = conversation.otherNickname;
            if (StringUtils.isEmpty(nickName)) {
                nickName = mContext.getResources().getString(R.string.user_no_nickname);
            }
            viewHolder.tvNickName.setText(nickName);

            // 头像
            if (StringUtils.isNotEmpty(conversation.otherAvatarUrl)) {
                ImageViewUtils.displayAvatra80(conversation.otherAvatarUrl, viewHolder.ivAvatar);
            }
            // Copied into finals for the anonymous listeners. Each bind replaces the listener, so
            // a recycled holder opens the user it currently shows. otherUid must be non-null when
            // the avatar is tapped.
            final Long otherUid = conversation.otherUid;
            final String otherAvatarUrl = conversation.otherAvatarUrl;
            final String otherNickname = conversation.otherNickname;
            viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().gotoUserPage(mContext, otherUid.longValue(), otherAvatarUrl, otherNickname);
                }
            });
            String content = conversation.lastMsgTips;
            viewHolder.tvContent.setText(StringUtils.ensureNotEmpty(content));
            int unreadCount = conversation.unreadCount;
            // Zero or less hides the badge with INVISIBLE, so the row keeps its space. 99 and up
            // shows "99+", e.g. 150 gives "99+" and 98 gives "98".
            if (unreadCount <= 0) {
                viewHolder.tvUnreadCount.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvUnreadCount.setVisibility(View.VISIBLE);
                if (unreadCount >= 99) {
                    viewHolder.tvUnreadCount.setText("99+");
                } else {
                    viewHolder.tvUnreadCount.setText(String.valueOf(conversation.unreadCount));
                }

            }
            String relativeTime = PrivateChatPresenter.getRelativiTime(conversation.lastUpdateTime);
            viewHolder.tvTime.setText(relativeTime);

            viewHolder.imageViewOfficial.setVisibility(UserUtils.isOfficial(conversation.identity) ? View.VISIBLE : View.GONE);
            // Long-press menu with one delete entry. It returns false, so the click is not marked
            // consumed and may still reach other menu handlers.
            final View.OnCreateContextMenuListener listener = new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.setHeaderTitle(getString(R.string.group_message_conversation_title, otherNickname));
                    // Group 0, item id 0, order 0. It is the only entry in this menu.
                    menu.add(0, 0, 0, getString(R.string.action_delete)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (mActionListener != null) {
                                mActionListener.doDeleteItem(conversation);
                            }
                            return false;
                        }
                    });
                }
            };
            viewHolder.itemView.setOnCreateContextMenuListener(listener);

        }
    }

    private void handleSpecialConversation(ViewHolder viewHolder, Conversation conversation, int viewType) {

        viewHolder.tvNickName.setText(getString(R.string.group_message_conversation_title));

        viewHolder.ivAvatar.setImageResource(R.drawable.avatar_group_msg);
        // Clears any avatar click left over from a recycled normal row, so tapping the special
        // row's avatar does nothing.
        viewHolder.ivAvatar.setOnClickListener(null);
        String content = conversation.lastMsgTips;
        viewHolder.tvContent.setText(StringUtils.ensureNotEmpty(content));
        int unreadCount = conversation.unreadCount;
        // Same badge rule as normal rows: hidden at zero or less, capped at "99+" from 99 up.
        if (unreadCount <= 0) {
            viewHolder.tvUnreadCount.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount >= 99) {
                viewHolder.tvUnreadCount.setText("99+");
            } else {
                viewHolder.tvUnreadCount.setText(String.valueOf(conversation.unreadCount));
            }

        }
        String relativeTime = PrivateChatPresenter.getRelativiTime(conversation.lastUpdateTime);
        viewHolder.tvTime.setText(relativeTime);

    }

    /**
     * Looks up its views once per holder, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircularWebImageView ivAvatar;
        TextView tvNickName;
        TextView tvContent;
        TextView tvUnreadCount;
        TextView tvTime;
        View viewSeparator;
        ImageView imageViewOfficial;

        public ViewHolder(View itemView, final OnRecyclerItemClickListener onRecyclerItemClickListener) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tv_unread_count);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            viewSeparator = itemView.findViewById(R.id.view_separator);
            imageViewOfficial = (ImageView) itemView.findViewById(R.id.iv_official);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerItemClickListener != null) {
                        int itemPosition = Math.max(0, getAdapterPosition() - 1);
                        onRecyclerItemClickListener.onItemClick(itemPosition, getItem(itemPosition));
                    }
                }
            });
        }
    }

    public interface ActionListener {
        void doDeleteItem(Conversation conversation);
    }
}
