/*
 * Shows a list of string options in a frameless dialog docked at the bottom of the screen, and
 * reports the index of the tapped row to a listener. The caller opens it through
 * show(FragmentActivity, List, ActionListener), which stores the options, listener and activity
 * before the fragment manager builds the view. onCreateView then binds the list and fills it
 * through OptionAdapter. Tapping a row calls clickIndex and then dismisses; the cancel row only
 * dismisses and does not call the listener. onResume applies the bottom placement, full width and
 * animation each time the dialog resumes.
 */
package com.quavovan.app.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.NoScrollListView;

import java.util.List;

/**
 * 操作选项弹窗，以列表展示选项
 */
public class PopupOptionV2 extends DialogFragment {

    /**
     * options, mListener and mContext are set only by show(FragmentActivity, List,
     * ActionListener). onCreateView reads all three, so the dialog must be opened through that
     * overload; one made again without them closes.
     */
    private Activity mContext;
    private List<String> options;
    private ActionListener mListener;
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the style to take effect on it.
        setStyle(STYLE_NO_FRAME,R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Made again by the framework (rotation, process restore) without show: it closes.
        if (options == null) {
            dismiss();
            return null;
        }
        // Has to be requested before the dialog's content is set, which the framework does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_option_v2,container);
        ButterKnife.bind(this,view);

        OptionAdapter adapter = new OptionAdapter(mContext,R.layout.popup_option_item,options);
        listViewOption.setAdapter(adapter);
        listViewOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The index is the row's position in options, so with three options, tapping the
                // last row passes 2.
                mListener.clickIndex(index);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the bottom, full-width placement is set again whenever the
        // dialog comes back to the front.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setWindowAnimations(R.style.animationBottomInOut);

            params.gravity = Gravity.BOTTOM;
            params.horizontalMargin=0;
            params.verticalMargin=0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @BindView(R.id.lv_options) NoScrollListView listViewOption;
    class OptionAdapter extends ArrayAdapter<String>{

        private int layoutRes;
        /**
         * The same list reference the caller passed to show; getView reads it directly by
         * position.
         */
        private List<String> options;
        //resource: 每行 item 的布局资源 id
        //objects: 需要绑定的数据源
        public OptionAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<String> objects) {
            super(context, resource, objects);
            this.layoutRes = resource;
            this.options = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            // Inflates only when no recycled row is supplied. A recycled convertView already has
            // the item layout and only needs its text replaced.
            if (view==null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                //用 item 布局创建视图，不指定父容器
                view = inflater.inflate(layoutRes, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(options.get(position));
            return view;
        }
    }

    public void show(FragmentActivity context, List<String> options, ActionListener listener){
        this.options = options;
        this.mListener = listener;
        this.mContext = context;
        show(context.getSupportFragmentManager(), "option");
    }

    public interface ActionListener{
        void clickIndex(int index);
    }


    @OnClick(R.id.rl_cancel) void clickCancel(){
        dismiss();
    }
}
