/*
 * Pages through a list of views owned by the caller in a ViewPager, keying each page by its view.
 * On refresh it reports every page as gone, so all pages are rebuilt.
 */
package com.quavovan.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> mViews;

    public ViewPagerAdapter(List<T> mViews) {
        this.mViews = mViews;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The page's own view is removed, even if the list has since changed.
        ((ViewPager)container).removeView((View) object);
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(mViews.get(position), 0);
        return mViews.get(position);
    }

    /**
     * 让viewpager  notifyDataSetChanged 时刷新布局
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
