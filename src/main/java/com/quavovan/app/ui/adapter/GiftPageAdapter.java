package com.quavovan.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.vo.GiftVO;

import java.util.List;

/**
 * One page of the gift picker grid: each cell shows a gift's image, name and price. Positions are
 * those of the given list.
 */
public class GiftPageAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<GiftVO> mGiftList;

    public GiftPageAdapter(Activity activity, List<GiftVO> giftList) {
        mInflater = LayoutInflater.from(activity);
        mGiftList = giftList;
    }

    @Override
    public int getCount() {
        return mGiftList == null ? 0 : mGiftList.size();
    }

    @Override
    public GiftVO getItem(int position) {
        return mGiftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_gift_donation_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_gift_image);
            holder.name = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GiftVO gift = getItem(position);
        // A recycled cell may still hold another gift's image until the new one is loaded.
        holder.image.setImageDrawable(null);
        ImageViewUtils.displayImg(gift.imgUrl, holder.image);
        holder.name.setText(gift.name);
        holder.price.setText(String.valueOf(gift.price));
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
