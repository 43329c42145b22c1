/*
 * Displays a swipeable, zoomable pager of photos that a subclass supplies page by page, with a
 * counter, an optional lock flag, a delete action and a long-press save-to-gallery menu. onCreate
 * takes the list returned by onGetNextPage(true) as mPhotoList itself, shows the starting photo's
 * thumbnail and attaches PhotoPagerAdapter, which reads that same list directly. onPageSelected
 * tracks mCurrPosition, updates the counter and, on the last loaded photo, appends the next page.
 * The list helpers addPhotos, appendPhotos and removePhoto need onCreate to have set both
 * mPhotoList and the adapter first.
 */
package com.quavovan.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.popupwindow.PopupOption;
import com.quavovan.app.ui.view.HackyViewPager;
import com.quavovan.app.util.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 抽象类，用于浏览多张图片,支持左右滑动切换，双击放大缩小图片 <br/>
 * 支持在下部现实当前预览图片的第几张 <br/>
 * 支持在中部位置现实一个特殊标记 <br/>
 *
 * @param <T> 扩展附加数据类型
 */
public abstract class ViewPhotoActivity<T> extends BaseToolbarSwipBackActivity implements ViewPager.OnPageChangeListener {

    /**
     * Bundle key read in onCreate to restore whether the pager is locked.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.media_thumb)
    ImageView mMediaThumb;

    @BindView(R.id.downloading_pb)
    View mDownloadingPb;

    @BindView(R.id.image_delete)
    View mDeleteView;

    @BindView(R.id.counter_indicator)
    TextView mCounterIndicator;

    @BindView(R.id.flag_lock)
    View mFlagLockView;

    private PhotoPagerAdapter mImagePagerAdapter;

    /**
     * Shared with PhotoPagerAdapter: getCount and createItemView read it, and every helper that
     * changes it then notifies the adapter.
     */
    private List<Photo<T>> mPhotoList;

    /**
     * 当前滑动到第几页
     */
    private int mCurrPosition = 0;
    /**
     * Thumbnail options: disk cache only, a placeholder while loading, and subsampled RGB_565
     * decoding, which uses 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions options;

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Index to open first, 0 without a "position" extra; it is range-checked against the list
        // before being used to read a photo.
        mCurrPosition = getIntent().getIntExtra("position", 0);
        mCounterIndicator.setVisibility(View.VISIBLE);
        // onGetNextPage(true) must return a non-null list, since size() is called on it right
        // after.
        mPhotoList = onGetNextPage(true);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.pic_thumb_bg)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Guards an out-of-range "position" extra: position 5 with 3 photos skips the thumbnail
        // here and the lock flag below.
        if (mCurrPosition >= 0 && mCurrPosition < mPhotoList.size()) {
            String currUrl = mPhotoList.get(mCurrPosition).url;
            if (currUrl.startsWith("http://") || currUrl.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(currUrl, mMediaThumb, options);
            } else {
                ImageLoader.getInstance().displayImage("file://" + currUrl, mMediaThumb, options);
            }
        }

        // The adapter hides mDownloadingPb as soon as any page image finishes loading.
        mImagePagerAdapter = new PhotoPagerAdapter(mDownloadingPb);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        if (canDelete()) {
            mDeleteView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setVisibility(View.GONE);
        }

        // Only on recreation; the cast requires the layout's view_pager to be a HackyViewPager.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }

        mCounterIndicator.setVisibility(View.VISIBLE);
        // This zero-based text is replaced straight away by changedImageView, which shows
        // mCurrPosition + 1.
        mCounterIndicator.setText(String.valueOf(mCurrPosition) + " / " + getTotal());
        // Item 0 is the pager's default, so setCurrentItem is only needed for later photos.
        if (mCurrPosition > 0) {
            mViewPager.setCurrentItem(mCurrPosition);
        }
        changedImageView(mCurrPosition);
        if (mCurrPosition >= 0 && mCurrPosition < mPhotoList.size()) {
            mFlagLockView.setVisibility(isShowLockFlag(mPhotoList.get(mCurrPosition)) ? View.VISIBLE : View.GONE);
        }
    }

    private void changedImageView(int newIndex) {
        this.mCurrPosition = newIndex;

        updateCounterIndicatorView();

    }

    protected final void updateCounterIndicatorView() {
        // Counts against getTotal(), not the loaded list, so with paging the 3rd of 40 photos
        // reads "3 / 40" even when only 10 are loaded.
        mCounterIndicator.setText(String.valueOf(mCurrPosition + 1) + " / " + getTotal());
    }

    /**
     * Shows a one-entry action menu at the bottom; choosing entry 0 saves the photo at position,
     * the index captured when the page was built.
     */
    private void onLongClickImage(View my_v, final int position) {
        List<String> actionList = new ArrayList<String>();
        actionList.add("保存图片到相册");
        PopupOption option = new PopupOption(ViewPhotoActivity.this, actionList, new PopupOption.ActionListener() {

            @Override
            public void clickIndex(int index) {
                if (index == 0) {
                    Photo<T> photo = mPhotoList.get(position);
                    saveImage(photo.getUrl());
                }
            }
        });
        option.showAtLocation(my_v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Downloads the image into the cache directory, then inserts the decoded bitmap into
     * MediaStore and broadcasts a media-scan intent for the returned URI; both toasts go through
     * runOnUiThread, so they reach the main thread whichever thread Storage calls back on.
     */
    private void saveImage(String url) {
        Storage.downLoad(url, Storage.getCacheImageBasePath(), Storage.createMd5ImageFilename("test.jpg", ".jpg"), new Consumer<File>() {
            @Override
            public void accept(File destFile) throws Exception {
                String insertPath = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeFile(destFile.getPath()), "保存图片", "示例应用");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.parse(insertPath);
                intent.setData(uri);
                sendBroadcast(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("截图已保存到相册");
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
            }
        });
    }

    @OnClick(R.id.image_delete)
    final void onDeleteClick() {
        // Asks for confirmation, and only the positive button acts: it reads the photo at
        // mCurrPosition when pressed and hands it to onDeletePhoto, which decides whether to call
        // removePhoto. Cancelling does nothing.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.title_delete_story_confirm)
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .negativeColorRes(R.color.text_grey)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Photo<T> photo = mPhotoList.get(mCurrPosition);
                        onDeletePhoto(photo, mCurrPosition);
                    }
                })
                .show();
    }

    protected int getCurrentPosition() {
        return mCurrPosition;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 点击某个照片的回调方法
     */
    protected void onPhotoClick(Photo<T> photo) {
        // Default action closes the viewer; subclasses may override it.
        finish();
    }

    @Override
    public void onPageSelected(int arg0) {
        mCurrPosition = arg0;
        mCounterIndicator.setText(String.valueOf(mCurrPosition + 1) + " / " + getTotal());

        // 滑动到最后一张时尝试获取下一页数据
        if (hasMorePhoto() && mCurrPosition == mPhotoList.size() - 1) {
            appendPhotos(onGetNextPage(false));
        }

        Photo<T> photo = mPhotoList.get(mCurrPosition);
        // The lock flag is re-evaluated for each newly selected photo.
        boolean isLockImage = isShowLockFlag(photo);
        mFlagLockView.setVisibility(isLockImage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    protected void addPhotos(List<Photo<T>> moreImages, boolean reset) {
        // With reset the list is replaced rather than extended; an index that no longer fits, such
        // as 7 after resetting to 5 photos, falls back to 0 before the pager moves there.
        if (reset) {
            mPhotoList.clear();
        }
        appendPhotos(moreImages);
        if (mCurrPosition >= mPhotoList.size()) {
            mCurrPosition = 0;
        }
        mViewPager.setCurrentItem(mCurrPosition);

    }

    protected void appendPhotos(List<Photo<T>> moreImages) {
        // A null page counts as empty and leaves the adapter untouched.
        if (moreImages == null) {
            return;
        }
        mPhotoList.addAll(moreImages);
        mImagePagerAdapter.notifyDataSetChanged();
    }

    protected void removePhoto(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= mPhotoList.size()) {
            return;
        }
        if (mCurrPosition > position) { // 如果当前索引指向被删位置后边的位置，先把当前索引定位
            // For example, viewing index 4 and removing index 2 moves the index to 3, so it still
            // points at the same photo.
            mCurrPosition--;
        }

        mPhotoList.remove(position);
        mImagePagerAdapter.notifyDataSetChanged();
    }

    protected boolean isShowLockFlag(Photo<T> photo) {
        // Hook for subclasses; the default never shows the lock flag.
        return false;
    }

    /**
     * 获取图片数量
     */
    protected abstract int getTotal();

    /**
     * Consulted in onPageSelected to decide whether reaching the last loaded photo fetches another
     * page.
     */
    protected abstract boolean hasMorePhoto();

    /**
     * 是否允许删除
     */
    protected boolean canDelete() {
        // Read only once, in onCreate, to show or hide the delete view.
        return false;
    }

    /**
     * 可重载此方法，以便在图片之上覆盖一个图层
     */
    protected View getPhotoItemExtraView(Photo<T> photo) {
        // A non-null result is laid over the photo every time a page is built, so a fresh view
        // must be returned on each call, because a view can have only one parent.
        return null;
    }

    /**
     * 用于当浏览到最后一张图片时，尝试加载下一页
     */
    protected abstract List<Photo<T>> onGetNextPage(boolean refresh);

    /**
     * 可重载此方法来响应删除照片操作
     */
    protected abstract void onDeletePhoto(Photo<T> photo, int position);

    /**
     * Builds one page per entry of mPhotoList; the page view itself is the key returned to
     * ViewPager, matched by identity in isViewFromObject.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private View loadingView;
        private DisplayImageOptions displayOptions1;

        /**
         * 数据变化后需要强制重建的页面数
         */
        private int pendingRefreshCount = 0;

        public PhotoPagerAdapter(View loadingView) {
            this.loadingView = loadingView;
            displayOptions1 = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View currView = createItemView(container, position);
            return currView;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, ViewPager asks about each live page; answering
            // POSITION_NONE up to getCount() times makes it destroy and rebuild them from the
            // current list, where the default answer would keep stale pages.
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Set before super so the getItemPosition calls that super triggers see the new count.
            pendingRefreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates a page and loads the photo into its PhotoView, which provides the zoom
         * gestures. It wires long press to the save menu, overlays any extra view, and attaches
         * the page to the container before returning it as the key.
         */
        public View createItemView(ViewGroup p, final int position) {
            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.view_photo_item, null);
            PhotoView imageView = (PhotoView) viewGroup.findViewById(R.id.photo_view);
            final Photo<T> photo = mPhotoList.get(position);
            String currUrl = photo.url;
            if (!currUrl.startsWith("http://") && !currUrl.startsWith("https://")) {
                currUrl = "file://" + currUrl;
            }

            ImageLoader.getInstance().displayImage(currUrl, imageView, displayOptions1, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    // Any page finishing hides the shared progress view; a failed load leaves it
                    // visible.
                    loadingView.setVisibility(View.GONE);
                }

            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ViewPhotoActivity.this.onLongClickImage(v, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            View flagNewView = getPhotoItemExtraView(photo);
            if (flagNewView != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                viewGroup.addView(flagNewView, lp);
            }

            // The page is attached here because ViewPager only receives the returned key.
            p.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return viewGroup;
        }

    }

    /**
     * Pairs an image location, either an http(s) URL or a local file path, with the subclass's
     * extra data.
     */
    public static class Photo<T> {
        private T data;
        private String url;

        public Photo() {

        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
