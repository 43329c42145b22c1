/*
 * Shows a full-screen popup listing report reasons and sends the chosen reason through a
 * ReportPresenter. The constructor builds the menu once. Each show call stores the related id,
 * report type and source, which a later tap on a reason then uses. The dialog acts as the
 * presenter's IReportView, so messages passed to showMessage appear as toasts.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.quavovan.app.R;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.presenter.ReportPresenter;
import com.quavovan.app.ui.adapter.ReportMenuAdapter;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IReportView;
import com.quavovan.app.vo.ReportMenuItemVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报菜单
 */
public class ReportMenuDialog implements IReportView {

    RecyclerView rvItemList;

    private Activity mActivity;

    private View mContentView;

    private PopupWindow popupWindow;

    Animation showAnimation = null;

    Animation hideAnimation = null;

    private ReportMenuAdapter menuAdapter;

    private ReportPresenter mReportPresenter;

    private Long relatedId;

    private int reportType;

    private String source;

    public ReportMenuDialog(Activity activity) {
        this.mActivity = activity;

        mContentView = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_report_menu, null);

        // 点击内容区域时关闭弹窗
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and isShowing checks make a tap on the root view harmless when the
                // popup is not on screen.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        // Enter and exit animations come from the ReportMenuDialog style.
        popupWindow.setAnimationStyle(R.style.ReportMenuDialog);

        rvItemList = (RecyclerView) mContentView.findViewById(R.id.rv_item_list);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);
        rvItemList.addItemDecoration(new ReportMenuAdapter.ItemDecoration(1));

        List<ReportMenuItemVO> dataList = this.createMenuItemList();

        this.menuAdapter = new ReportMenuAdapter(this.mActivity, dataList);
        // itemClickListener is set by a field initializer, which Java runs before this constructor
        // body, so it is already assigned here.
        this.menuAdapter.setOnItemClickListener(itemClickListener);
        rvItemList.setAdapter(menuAdapter);

        // The presenter is created last and is given this dialog as its view.
        this.mReportPresenter = PresenterFactory.createReportPresenter(this);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(final Long userId) {
        // Shortcut that reports with type 2 and the fixed source label shown, with the given user
        // id as relatedId.
        this.show(userId, 2, "个人主页");
    }

    /**
     * These values persist between calls, so each show replaces whatever the previous call stored.
     */
    public void show(final Long relatedId, final int reportType, final String source) {
        this.relatedId = relatedId;
        this.reportType = reportType;
        this.source = source;

        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    // 类型: 1 标题, 2 举报项, 3 取消
    private List<ReportMenuItemVO> createMenuItemList() {
        // The order of entries sets the order on screen: a type 1 title, then five type 2 reasons,
        // then a type 3 cancel row.
        List<ReportMenuItemVO> dataList = new ArrayList<>();
        dataList.add(new ReportMenuItemVO(1, mActivity.getResources().getString(R.string.report_menu_title)));
        dataList.add(new ReportMenuItemVO(2, mActivity.getResources().getString(R.string.report_menu_item_1)));
        dataList.add(new ReportMenuItemVO(2, mActivity.getResources().getString(R.string.report_menu_item_2)));
        dataList.add(new ReportMenuItemVO(2, mActivity.getResources().getString(R.string.report_menu_item_3)));
        dataList.add(new ReportMenuItemVO(2, mActivity.getResources().getString(R.string.report_menu_item_4)));
        dataList.add(new ReportMenuItemVO(2, mActivity.getResources().getString(R.string.report_menu_item_5)));
        dataList.add(new ReportMenuItemVO(3, mActivity.getResources().getString(R.string.dialog_cancel)));
        return dataList;
    }

    ReportMenuAdapter.OnItemClickListener itemClickListener = new ReportMenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ReportMenuAdapter.ViewHolder holder, View view, int position) {
            // A null item is ignored.
            ReportMenuItemVO itemVO = menuAdapter.getItem(position);
            if (itemVO == null) {
                return;
            }
            switch (itemVO.type) {

                // The title row does nothing and leaves the popup open.
                case 1:
                    break;
                case 2:
                    // Without a positive relatedId nothing is reported and the popup stays open.
                    // Before the first show call relatedId is null, so taps on reasons do nothing.
                    if (relatedId == null || relatedId <= 0) {
                        return;
                    }

                    // The reason sent is the item's display name, together with the values stored
                    // by the last show call.
                    mReportPresenter.executeReportAtChatEnd(relatedId, reportType, itemVO.name, source);
                    hide();
                    break;
                case 3:
                    hide();
                    break;
                // An unknown type closes the popup in the same way as cancel.
                default:
                    hide();
                    break;
            }
        }
    };

    /**
     * Implements IReportView by showing the message as a toast over mActivity.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(mActivity, message);
    }
}
