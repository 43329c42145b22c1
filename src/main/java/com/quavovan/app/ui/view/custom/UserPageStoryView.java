/*
 * A vertical section that shows a grid of a user's posts, with an empty state, an add button and a
 * "more" label that carries a count. Every constructor inflates the layout and binds the fields.
 * Callers then set the texts, padding, listener and adapter. setAdapter picks between the empty
 * state and the list based on the adapter's item count. Taps on "more" and "add" are forwarded to
 * the listener if one is set, and refresh asks the current adapter to redraw.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.ui.adapter.BaseUploadPostAdapter;
import com.quavovan.app.util.AndroidUtil;

public class UserPageStoryView extends LinearLayout {

    @BindView(R.id.recycler_view)
    RecyclerView mListView;
    @BindView(R.id.empty)
    View mEmptyView;
    @BindView(R.id.more_story)
    TextView mMoreView;
    @BindView(R.id.add_desc)
    TextView mAddDescView;
    @BindView(R.id.add)
    View mAddView;
    @BindView(R.id.post_header)
    TextView mPostHeaderView;
    private UserPageStoryViewListener mListener;

    public UserPageStoryView(Context context) {
        super(context);
        initView();
    }

    public UserPageStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserPageStoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // called in API21.
    @RequiresApi(api = 21)
    public UserPageStoryView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        // The layout is inflated with a null root, so it gets no parent params; explicit
        // MATCH_PARENT width and WRAP_CONTENT height params are supplied when it is added.
        addView(inflate(getContext(), R.layout.user_page_story, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must run after addView, because the bound ids are looked up inside the child that was
        // just added.
        ButterKnife.bind(this);
    }

    /**
     * This only ever shows the button; passing false leaves whatever visibility the layout or an
     * earlier call gave it.
     */
    public void setUserSelfView(boolean isSelf) {
        if (isSelf) {
            mAddView.setVisibility(VISIBLE);
        }
    }

    public void setHeaderText(@StringRes int header) {
        mPostHeaderView.setText(header);
    }

    public void setEmptyText(@StringRes int emptyText) {
        mAddDescView.setText(emptyText);
    }

    public void setListViewTopAndBottomPadding(float padding) {
        // padding is in dp; for example, 8 dp on a density-2 screen becomes 16 px, applied to top
        // and bottom while left and right are kept.
        final int padding1 = AndroidUtil.dipToPx(getContext(), padding);
        mListView.setPadding(mListView.getPaddingLeft(), padding1, mListView.getPaddingRight(), padding1);
    }

    public void setAdapter(final BaseUploadPostAdapter<?> adapter, int spanCount, int photoCount) {
        // A grid manager is created only when none exists, so spanCount is ignored on every call
        // after the first.
        final RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
        if (layoutManager == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            mListView.setLayoutManager(gridLayoutManager);
        }
        // An empty adapter is never attached, so a previously attached adapter stays on the hidden
        // list. INVISIBLE keeps the list's space in the layout.
        if (adapter.getItemCount() == 0) {
            mEmptyView.setVisibility(VISIBLE);
            mListView.setVisibility(INVISIBLE);
            mMoreView.setVisibility(GONE);
        } else {
            mMoreView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
            mListView.setAdapter(adapter);
            // photoCount is formatted into the unit string shown on the "more" label.
            mMoreView.setText(getContext().getString(R.string.user_page_photo_unit, photoCount));
        }
    }

    @OnClick(R.id.more_story)
    void onClickMore() {
        if (mListener != null)
            mListener.onClickMore();
    }

    @OnClick(R.id.add)
    void onClickAdd() {
        if (mListener != null)
            mListener.onClickAdd();
    }

    /**
     * Does nothing until setAdapter has been given a non-empty adapter, because only that branch
     * attaches one.
     */
    public void refresh() {
        final RecyclerView.Adapter adapter = mListView.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void setListener(UserPageStoryViewListener listener) {
        this.mListener = listener;
    }

    public interface UserPageStoryViewListener {
        void onClickAdd();

        void onClickMore();
    }
}
