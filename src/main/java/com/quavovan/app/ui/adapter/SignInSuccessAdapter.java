/*
 * Fills a ListView-style list with one row per LevelIncrDetail, showing its type description, tips
 * and experience gain. Rows reuse recycled views through a ViewHolder stored as the view's tag.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.LevelIncrDetail;

import java.util.List;

public class SignInSuccessAdapter extends ArrayAdapter {
    /**
     * The layout passed to the constructor; it must contain tv_type_desc, tv_incr_tips and
     * tv_incr_exp.
     */
    private int resourceId;
    private  List<LevelIncrDetail> levelIncrDetails;

    public class ViewHolder {
        TextView textViewTypeDesc;
        TextView textViewIncrTips;
        TextView textViewIncrExp;
    }

    public SignInSuccessAdapter(Context context, int textViewResourceId, List<LevelIncrDetail> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        levelIncrDetails = objects;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LevelIncrDetail levelIncrDetail = levelIncrDetails.get(position);
        View view;
        final  ViewHolder viewHolder;
        if (convertView == null){
            // Inflated with no parent, so the layout parameters on the layout's root are not
            // applied.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewTypeDesc = view.findViewById(R.id.tv_type_desc);
            viewHolder.textViewIncrTips = view.findViewById(R.id.tv_incr_tips);
            viewHolder.textViewIncrExp = view.findViewById(R.id.tv_incr_exp);
            view.setTag(viewHolder);

        } else  {
            view = convertView;
            // A recycled view already holds its ViewHolder as its tag, set by the branch above.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textViewTypeDesc.setText(levelIncrDetail.typeDesc);
        viewHolder.textViewIncrTips.setText(levelIncrDetail.incrTips);
        // The gain is shown with a plus sign, so 5 becomes "+5".
        viewHolder.textViewIncrExp.setText("+"+levelIncrDetail.incrExp);
        return view;
    }
}
