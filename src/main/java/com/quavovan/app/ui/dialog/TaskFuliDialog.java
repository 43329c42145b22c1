/*
 * Shows a full-screen popup and reports an analytics event through ReportUtil on show, share and
 * close. A share click opens the apprentice list, reports the click and then calls hide. A single
 * share tap therefore reports both the click event and the close event.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.util.AndroidUtil;

public class TaskFuliDialog {

    private Activity mActivity;
    private CommonPopupWindow popupWindow;
    private View mContentView;

    public TaskFuliDialog(@NonNull Activity activity) {
        mActivity = activity;
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_task_fuli,null);
        // -1 is MATCH_PARENT for both width and height.
        popupWindow = new CommonPopupWindow(mContentView, -1, -1);
        popupWindow.setType(2);

        // Binding happens after popupWindow is assigned, so the bound close handler never sees a
        // null popup.
        ButterKnife.bind(this, mContentView);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @OnClick(R.id.iv_share)
    public void onClickShare() {
        Navigator.getInstance().gotoApprenticeList(mActivity);
        ReportUtil.reportEvent(mActivity,"student_myshare_click");
        hide();
    }

    @OnClick(R.id.iv_close)
    public void hide() {
        popupWindow.dismiss();
        ReportUtil.reportEvent(mActivity,"student_myshare_close");
    }

    /**
     * Any exception from showAtLocation is swallowed, and the show event below is reported whether
     * or not the popup actually appeared.
     */
    public void show() {
        try {
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception e) {
            // showing may fail while the activity is not attached; ignored
        }

        ReportUtil.reportEvent(mActivity,"student_myshare_show");
    }
}
