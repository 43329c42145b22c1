/*
 * Full-screen popup for choosing a gift and a quantity, then sending it, paging the gift list
 * eight per page in a ViewPager with a dot indicator. resetView must be given data before anything
 * can be donated. It stores the list, builds one GridView page per eight gifts, fills the count
 * spinner and resets the indicator. A tap on a grid cell records the gift's absolute index.
 * doDonate looks that gift up, checks it against the balance set by setCoin and passes the gift
 * and count to the ActionListener.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.log.Logger;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.GiftPageAdapter;
import com.quavovan.app.ui.adapter.ViewPagerAdapter;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.vo.GiftVO;

import java.util.ArrayList;
import java.util.List;

public class GiftDonateDialog implements ViewPager.OnPageChangeListener {

    private static final String LOG_TAG = "[GiftDonationView] ";
    public static final String PREFIX_x = "x";
    @BindView(R.id.vp_items)
    ViewPager vpItems;
    @BindView(R.id.ll_nav)
    LinearLayout llNav;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.sp_count)
    Spinner spCount;

    private ViewPagerAdapter<View> mAdapter;
    private List<View> itemViews = new ArrayList<View>();
    private List<GiftVO> giftVOList = new ArrayList<GiftVO>();
    /**
     * Index of the highlighted dot, or -1 when none is highlighted.
     */
    private int mCurrentPage = -1;
    /**
     * Index into giftVOList of the last tapped cell; -1 until the first tap and again after every
     * resetView.
     */
    private int mDataPosition = -1;
    private Activity mActivity;
    private static final int PAGE_ITEM_SIZE = 8;
    private int pageCount = 0;
    private long accountWealth = 0l; //账户余额

    private ActionListener actionListener;
    private LayoutInflater mInflater;
    private PopupWindow popupWindow;
    private View mContentView;

    public GiftDonateDialog(Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mContentView = mInflater.inflate(R.layout.view_gift_donation, null);
        ButterKnife.bind(this, mContentView);
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false); //不需要获得焦点
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Page swipes arrive in onPageSelected, which moves the highlighted dot.
        vpItems.addOnPageChangeListener(this);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCoin(long coin) {
        // Negative input is stored and shown as 0; e.g. -5 becomes 0.
        accountWealth = Math.max(0l, coin);
        tvCoin.setText(String.valueOf(accountWealth));
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick({R.id.ll_empty})
    void doHide() {
        // The listener is optional; the popup is dismissed whether or not one is set.
        if (actionListener != null)
            actionListener.doHide();
        popupWindow.dismiss();
    }

    @OnClick({R.id.btn_recharge})
    void doRecharge() {
        if (actionListener != null)
            actionListener.doRecharge();
        ReportUtil.reportEventAndSrc(mActivity, "recharge_click", "gift");
    }

    @OnClick({R.id.btn_donate})
    void doDonate() {
        // No selection (-1) or an index past the current list returns silently, without a toast.
        if (mDataPosition < 0 || mDataPosition >= giftVOList.size()) {
            return;
        }

        GiftVO giftVO = giftVOList.get(mDataPosition);
        if (giftVO == null) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_please_select);
            return;
        }

        // The cast relies on the spinner's adapter holding Strings, which resetView provides from
        // gift_donation_count_list.
        String selValue = (String) spCount.getSelectedItem();
        int count = MiscUtil.parseInt(selValue);
        // Example: price 10 and count 5 need at least 50 coins; a balance of 49 shows the toast
        // and stops.
        if (accountWealth < giftVO.price * count) {
            ToastUtils.showToast(mActivity, R.string.gift_donate_tips_not_enough_coin);
            return;
        }

        if (actionListener != null)
            actionListener.doDonate(giftVO, count);
    }

    public void refreshView() {
        // Returns to the first page and rebuilds one dot per page.
        vpItems.setCurrentItem(0);
        setNavView(itemViews.size(), 0);
    }

    public void onDetroy() {

    }


    /**
     * A null list is logged and ignored, so the previous content stays; the activity passed in
     * replaces mActivity for later inflation and resources.
     */
    public void resetView(Activity activity, List<GiftVO> voList) {
        if (voList == null) {
            Logger.d2(LOG_TAG, " fail to reset itemsView because voList is null!");
            return;
        }

        Logger.d2(LOG_TAG, "[resetItemsView] voList.size=" + voList.size());
        mActivity = activity;

        itemViews.clear();
        mDataPosition = -1;
        int size = voList.size();
        // Ceiling division: 17 gifts give 2 full pages plus 1, so 3 pages covering [0,8), [8,16)
        // and [16,17); 16 gifts give exactly 2; 0 gives none.
        if (size == 0) {
            pageCount = 0;
        } else if (size % PAGE_ITEM_SIZE == 0) {
            pageCount = size / PAGE_ITEM_SIZE;
        } else {
            pageCount = size / PAGE_ITEM_SIZE + 1;
        }

        // Each page below receives a subList view of giftVOList, not a copy.
        giftVOList.clear();
        giftVOList.addAll(voList);

        for (int page = 0; page < pageCount; page++) {
            int fromIndex = page * PAGE_ITEM_SIZE;
            int toIndex = Math.min((page + 1) * PAGE_ITEM_SIZE, size);

            View itemView = getItemView(mActivity, giftVOList.subList(fromIndex, toIndex));
            itemViews.add(itemView);
        }

        mAdapter = new ViewPagerAdapter<View>(itemViews);
        vpItems.setAdapter(mAdapter);

        // The count spinner is rebuilt from the string array on every reset.
        String[] arrayData = mActivity.getResources().getStringArray(R.array.gift_donation_count_list);
        ArrayAdapter<String> tpAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_gift_donation_count_item, R.id.sp_item_text, new ArrayList<String>());
        for (String tpData : arrayData) {
            tpAdapter.add(tpData);
        }

        tpAdapter.setDropDownViewResource(R.layout.spinner_gift_donation_count_item_dropdown);
        spCount.setAdapter(tpAdapter);

        refreshView();
    }


    public View getItemView(Activity activity, List<GiftVO> itemDatas) {
        GridView gridView = (GridView) mInflater.inflate(R.layout.view_gift_donation_page, null);
        GiftPageAdapter adapter = new GiftPageAdapter(activity, itemDatas);
        gridView.setAdapter(adapter);
        // Position is relative to the tapped page; e.g. position 3 while the pager shows item 2
        // gives 2*8+3 = 19.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // index into the full gift list: page offset plus position on the page
                mDataPosition = vpItems.getCurrentItem() * PAGE_ITEM_SIZE + position;
            }
        });

        return gridView;
    }


    private void setCurrentNav(int position) {
        // Skips a repeat of the current dot or any index outside the existing dots.
        if (position == mCurrentPage || position < 0 || position >= llNav.getChildCount()) {
            return;
        }

        // Reverts the previously highlighted dot before highlighting the new one.
        if (mCurrentPage >= 0) {
            ImageView tpHideImageView = (ImageView) llNav.getChildAt(mCurrentPage);
            if (tpHideImageView != null) {
                tpHideImageView.setImageResource(R.drawable.nav_normal);
            }
        }

        mCurrentPage = position;
        ImageView tpShowImageView = (ImageView) llNav.getChildAt(mCurrentPage);
        tpShowImageView.setImageResource(R.drawable.nav_current);

        return;
    }


    private void setNavView(int navCount, int currentPage) {
        llNav.removeAllViews();
        // mCurrentPage resets to -1 because the old dots were just removed; otherwise
        // setCurrentNav could skip the new dot.
        mCurrentPage = -1;

        // With zero or one page the indicator is hidden and no dot is highlighted.
        if (navCount <= 1) {
            llNav.setVisibility(View.GONE);
            return;
        }

        int generalMargin = AndroidUtil.dipToPx(mActivity, 4);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int index = 0; index < navCount; index++) {
            ImageView tpImageView = new ImageView(mActivity);
            // The same LayoutParams object, with 4dp margins on every side, is passed to each dot.
            lp.setMargins(generalMargin, generalMargin, generalMargin, generalMargin);
            tpImageView.setImageResource(R.drawable.nav_normal);

            llNav.addView(tpImageView, lp);
        }

        setCurrentNav(currentPage);
        llNav.setVisibility(View.VISIBLE);
        return;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the highlighted dot in step with the page the pager shows.
        setCurrentNav(arg0);
    }

    /**
     * Callbacks for dismiss, recharge and donate; doDonate gets the chosen gift and the parsed
     * count only after the balance check passes.
     */
    public interface ActionListener {
        void doHide();

        void doRecharge();

        void doDonate(GiftVO giftVO, int count);
    }
}
