/*
 * A LinearLayout that inflates a pager with a row of dot indicators and a content area, and keeps
 * the highlighted dot in step with the selected page. setViewList installs the pages and rebuilds
 * the dots, and onPageSelected moves the highlight through setCurrentNav, which records the lit
 * dot in mCurrentPosition. setEmptyView adds an overlay that checkToShowEmptyView shows in place
 * of the pager when there are no pages. That check uses mEmptyView without a null test, so
 * setEmptyView has to be called before setViewList.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovan.app.R;
import com.quavovan.app.ui.adapter.ViewPagerAdapter;
import com.quavovan.app.util.AndroidUtil;

import java.util.List;

/**
 * 可导航的ViewPager
 */
public class NavigableViewPager extends LinearLayout implements ViewPager.OnPageChangeListener
{

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.nav)
    LinearLayout mNavView;

    @BindView(R.id.content_layout)
    RelativeLayout mContentView;

    private View mEmptyView;

    /**
     * Index of the highlighted dot, or -1 when none is lit, as after setNavView clears the dots.
     */
    private int mCurrentPosition = -1;

    public NavigableViewPager(Context context)
    {
        super(context);
        initView();
    }

    public NavigableViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public NavigableViewPager(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NavigableViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView()
    {

        inflate(getContext(), R.layout.view_navigable_view_pager, this);
        // Binding must follow the inflate, because the bound ids live in the inflated layout, and
        // the listener registration then needs the bound mViewPager.
        ButterKnife.bind(this);

        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置页面列表
     *
     * @param viewList
     */
    public void setViewList(List<View> viewList)
    {
        ViewPagerAdapter viewpagerAdapter = new ViewPagerAdapter(viewList);
        mViewPager.setAdapter(viewpagerAdapter);
        // Rebuilds the dots with the first one lit.
        setNavView(viewList.size(), 0);

        checkToShowEmptyView();
    }

    private void setCurrentNav(int position)
    {
        // Ignores repeats and indexes that have no dot. A one-page list has no dots, so no dot is
        // lit for it.
        if (position != mCurrentPosition && position >= 0 && position < mNavView.getChildCount())
        {
            // With mCurrentPosition at -1, getChildAt returns null, so the first highlight skips
            // resetting a previous dot.
            ImageView previousNav = (ImageView) mNavView.getChildAt(mCurrentPosition);
            if (previousNav != null)
            {
                previousNav.setImageResource(R.drawable.nav_normal);
            }
            mCurrentPosition = position;
            ((ImageView) mNavView.getChildAt(mCurrentPosition)).setImageResource(R.drawable.nav_current);
        }
    }

    /**
     * 设置导航者
     *
     * @param count
     * @param currentPosition
     */
    private void setNavView(int count, int currentPosition)
    {
        mNavView.removeAllViews();
        // 导航点已全部移除，需重新高亮当前位置
        mCurrentPosition = -1;
        // A single page gets no dots and keeps the earlier layout params. Zero pages falls through
        // and adds no dots, and setCurrentNav(0) then does nothing.
        if (count == 1)
        {
            return;
        }

        // 设置小点间的间距
        int pointDist = AndroidUtil.dipToPx(getContext(), 4.0F);
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++)
        {
            ImageView imageView = new ImageView(getContext());
            // All dots share one params object, which gives each a 4dp margin on every side, so
            // neighbouring dots sit 8dp apart.
            pointParams.setMargins(pointDist, pointDist, pointDist, pointDist);
            imageView.setImageResource(R.drawable.nav_normal);
            mNavView.addView(imageView, pointParams);
        }

        setCurrentNav(currentPosition);

        RelativeLayout.LayoutParams paralp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Lines the dot row up with the pager's bottom edge, centred horizontally and raised 3dp
        // by the margin.
        paralp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.viewpager);
        paralp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paralp.bottomMargin = AndroidUtil.dipToPx(getContext(), 3.0F);
        mNavView.setLayoutParams(paralp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        setCurrentNav(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    private void checkToShowEmptyView()
    {
        PagerAdapter pagerAdapter = mViewPager.getAdapter();

        // A missing adapter counts the same as an empty one.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0)
        {
            mEmptyView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
        else
        {
            mEmptyView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }

    }

    public View setEmptyView(int emptyViewId)
    {
        // Inflated without a parent, then added to fill mContentView. Each call adds another view,
        // and only the latest one is toggled.
        mEmptyView = inflate(getContext(), emptyViewId, null);

        final RelativeLayout.LayoutParams emptyViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(mEmptyView, emptyViewLayoutParams);

        checkToShowEmptyView();

        return mEmptyView;
    }
}
