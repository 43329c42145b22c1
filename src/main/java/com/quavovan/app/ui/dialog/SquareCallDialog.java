/*
 * Shows a popup that fills the activity. The constructor inflates the layout, binds the topic view
 * and wraps the layout in a PopupWindow. show places the popup at the top-left of the activity's
 * content view, and hide dismisses it.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.util.AndroidUtil;

public class SquareCallDialog {

    private Activity mActivity;
    private PopupWindow popupWindow;
    private View mContentView;

    private ActionListener mActionListener;
    private UserSimpleInfoEntity userInfo;

    @BindView(R.id.tv_topic)
    TextView tvTopic;

    public SquareCallDialog(Activity activity, ActionListener actionListener) {
        mActivity = activity;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_square_call,null);
        // The inflated view is passed as the bind source because this class is neither an Activity
        // nor a View.
        ButterKnife.bind(this, mContentView);

        // -1 is MATCH_PARENT, so the popup fills the full width and height.
        popupWindow = new PopupWindow(mContentView, -1, -1);

        // Because the popup is not focusable, key events such as back still reach the activity.
        // The popup can still take taps on its own views.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void show(UserSimpleInfoEntity userSimpleInfoEntity) {
        // A null entity leaves the popup hidden.
        if (userSimpleInfoEntity == null) {
            return;
        }

        // NO_GRAVITY with a 0,0 offset pins the popup to the top-left corner of the content view's
        // window.
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    public interface ActionListener {
        void doRecharge(UserSimpleInfoEntity user);
    }
}
