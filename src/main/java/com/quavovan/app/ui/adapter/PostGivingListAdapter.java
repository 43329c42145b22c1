/*
 * Lists giving records in an AdapterView. Each recycled row is inflated once, its views are cached
 * in a GivingViewHolder stored as the row's tag, and the row is refilled from mItemList with the
 * formatted amount and the giver's avatar.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.Helper;
import com.quavovan.app.data.entity.channel.GivingInfoEntity;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PostGivingListAdapter extends BaseAdapter {
    private LayoutInflater infalter;
    private List<GivingInfoEntity> mItemList;

    public PostGivingListAdapter(final Context context) {
        this.infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemList = new ArrayList<GivingInfoEntity>();
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<GivingInfoEntity> getData() {
        return mItemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GivingViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the row's root view in XML
            // are not applied.
            convertView = infalter.inflate(R.layout.layout_voice_giving_item, null);
            holder = new GivingViewHolder();
            holder.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are not repeated.
            holder = (GivingViewHolder) convertView.getTag();
        }

        GivingInfoEntity entity = mItemList.get(position);
        // The amount comes from Helper.formatMoneFengToYuan, and only the avatar is loaded; the
        // container field is never written here.
        holder.money.setText(Helper.formatMoneFengToYuan(entity.money) + "元");

        ImageViewUtils.displayAvatra80(entity.avatarUrl, holder.avatar);

        return convertView;
    }

    /**
     * 存放控件
     *
     */
    class GivingViewHolder {
        public ViewGroup container;
        public ImageView avatar;
        public TextView money; // 金额：单位元
    }

}
