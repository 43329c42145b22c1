/*
 * Backs a ListView of region names, reusing row views through a holder stored in each view's tag.
 * Each row shows the name, plus an arrow that is hidden when the location type is 0 or when the
 * city check matches the name.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.util.CityUtils;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept as given, so the row count and text follow whatever that list
     * holds.
     */
    private final List<String> mItems;
    private final int mLocationType;

    public LocationAdapter(Context context, List<String> list, int locationType) {
        mContext = context;
        mItems = list;
        mLocationType = locationType;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, which is what the stable-id flag below reports.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationItemHolder holder = null;
        // A new row is inflated and its holder is saved in the tag only once. Recycled rows reuse
        // the holder, so the views are not looked up again on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dialog_location_item, null);
            holder = new LocationItemHolder();
            holder.arrow = convertView.findViewById(R.id.arrow);
            holder.zoneName = (TextView) convertView.findViewById(R.id.zone_name);

            convertView.setTag(holder);
        } else {
            holder = (LocationItemHolder) convertView.getTag();
        }
        String text = mItems.get(position);
        holder.zoneName.setText(text);
        // no arrow for location type 0 or for directly-administered cities
        if (mLocationType == 0
                || CityUtils.isDirectlyCity(mContext, text)) {
            // Visibility is set on both branches because recycled rows may still carry the arrow
            // state of an earlier position.
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class LocationItemHolder {
        TextView zoneName;
        View arrow;
    }
}
