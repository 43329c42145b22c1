/*
 * Pages through a fixed list of views supplied by the caller. Each view is added to the container
 * when its page is shown and removed when the page is dropped, and each page can have an optional
 * title.
 */
package com.quavovan.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private List<String> mTitleList;

    public SimplePagerAdapter(List<View> viewList, List<String> titleList) {
        this.mViewList = viewList;
        mTitleList = titleList;
    }

    @Override
    public int getCount() {
        return this.mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.mViewList.get(position));
        // The view itself serves as the page key, which isViewFromObject matches by identity.
        return this.mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.mViewList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the page list, gives an empty title.
        if (this.mTitleList != null && position < this.mTitleList.size()) {
            return this.mTitleList.get(position);
        }
        return "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
