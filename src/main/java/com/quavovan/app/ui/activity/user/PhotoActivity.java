package com.quavovan.app.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PhotoPresenter;
import com.quavovan.app.ui.adapter.PhotoAdapter;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's photos ("extra_uid", "extra_nick_name") in a three-column grid, paged by pull-to-
 * refresh and load-more; a tap opens the photo.
 */
public class PhotoActivity extends BaseUserStoryActivity implements IPhotoView {

    private static final int SPAN_COUNT = 3;

    private PhotoPresenter mPresenter;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = PresenterFactory.createPhotoPresenter(this);
        mPresenter.executeGetPhotoList(mUid, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    /**
     * 2: the photo page title.
     */
    @Override
    protected int getPostType() {
        return 2;
    }

    @Override
    protected void initListView() {
        super.initListView();
        mListView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new PhotoAdapter(this, new ArrayList<PostEntity>(), mIsUserSelf);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Load-more may have been ended by an earlier last page.
        mListView.setNoMore(false);
        mPresenter.executeGetPhotoList(mUid, true);
    }

    @Override
    public void onLoadMore() {
        mPresenter.executeGetPhotoList(mUid, false);
    }

    @Override
    public void onItemClick(int position, PostEntity data) {
        if (data != null) {
            Navigator.getInstance().gotoViewSinglePhoto(this, data.resourceUrl);
        }
    }

    @Override
    public void showErrorView(String message) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        ToastUtils.showToast(message);
    }

    @Override
    public void showPhotoListView(PostListEntity entity, boolean refresh) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        if (refresh) {
            mAdapter.clear();
        }
        List<PostEntity> list = entity.getList();
        if (list != null && !list.isEmpty()) {
            mAdapter.appendItems(list);
        }
    }

    @Override
    public void showNoMoreView() {
        mListView.setNoMore(true);
    }
}
