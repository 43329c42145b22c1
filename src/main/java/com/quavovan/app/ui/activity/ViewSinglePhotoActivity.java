/*
 * Shows one image, taken from the "url" extra, through the paging viewer: the total is fixed at 1,
 * no further pages are fetched, deletion is off and the counter is hidden. The "title" extra
 * becomes the title, or an empty title when it is missing.
 */
package com.quavovan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavovan.app.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于预览单张图片
 */
public class ViewSinglePhotoActivity extends ViewPhotoActivity<Void> {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private List<Photo<Void>> mDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (StringUtils.isEmpty(title)) {
            setTitle("");
        } else {
            setTitle(title);
        }
        // Must come after super.onCreate, which makes the counter visible.
        mCounterIndicator.setVisibility(View.GONE);
    }

    @Override
    protected int getTotal() {
        return 1;
    }

    @Override
    protected boolean hasMorePhoto() {
        return false;
    }

    @Override
    protected List<Photo<Void>> onGetNextPage(boolean isRefresh) {
        // Built once from the "url" extra; repeated calls return the same one-photo list, which
        // the viewer then uses as its own.
        if (mDataList == null) {
            mDataList = new ArrayList<Photo<Void>>();
            String url = getIntent().getStringExtra(EXTRA_URL);
            Photo<Void> photo = new Photo<Void>();
            photo.setUrl(url);
            mDataList.add(photo);
        }

        return mDataList;
    }

    @Override
    protected boolean canDelete() {
        return false;
    }

    @Override
    protected void onDeletePhoto(Photo<Void> photo, int position) {

    }
}
