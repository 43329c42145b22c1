package com.quavovan.app.ui.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.NoScrollListView;

import java.util.List;

/**
 * 操作选项弹窗: the PopupWindow form of {@link PopupOptionV2}, with the same layout and listener.
 * Tapping an option reports its index and closes the popup; cancel, back and a tap outside only
 * close it.
 */
public class PopupOption extends PopupWindow {

    /**
     * The listener of {@link PopupOptionV2}, under this class's name.
     */
    public interface ActionListener extends PopupOptionV2.ActionListener {
    }

    public PopupOption(Activity activity, List<String> options, final ActionListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_option_v2, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.animationBottomInOut);

        NoScrollListView listView = (NoScrollListView) view.findViewById(R.id.lv_options);
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.popup_option_item, R.id.tv_title, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
                dismiss();
                if (listener != null) {
                    listener.clickIndex(index);
                }
            }
        });
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
