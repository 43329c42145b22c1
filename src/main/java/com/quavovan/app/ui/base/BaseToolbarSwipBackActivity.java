/*
 * Activity base whose setContentView overloads bind the optional toolbar and title views with
 * ButterKnife. When a toolbar exists, they then install it as the support action bar with a back
 * arrow that finishes the activity. Titles are written to the custom title view rather than the
 * action bar, and are dropped when that view is absent.
 */
package com.quavovan.app.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovan.app.R;

public abstract class BaseToolbarSwipBackActivity extends BaseSwipeBackActivity {

    @Nullable
    @BindView(value = R.id.activity_movies_toolbar)
    protected Toolbar mToolbar;

    @Nullable
    @BindView(value = R.id.toobar_home_title)
    protected TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, since the views exist only after the layout is
        // set.
        ButterKnife.bind(this);
        initToolbarView();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
        initToolbarView();
    }

    /**
     * Toolbar相关设置 利用Toolbar取代ActionBar
     */
    private void initToolbarView() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so that only mTitleView shows text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            setHomeAsUpIndicator(R.drawable.back_white);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // Copies the activity's own title into mTitleView through the override below.
            setTitle(getTitle());
        }
    }

    /**
     * Needs a support action bar, so call it only once initToolbarView has installed the toolbar.
     */
    protected final void setHomeAsUpIndicator(int resId) {
        getSupportActionBar().setHomeAsUpIndicator(resId);
    }

    public View getTitleView() {
        return mTitleView;
    }

    public void setToolbarColor(int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (mTitleView != null) {
            mTitleView.setText(resId);
        }
    }
}
