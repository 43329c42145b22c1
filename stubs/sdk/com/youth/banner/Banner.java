/*
 * Stand-in for the youth Banner library (not served): a ViewPager of pictures, one page per
 * item of the list given to setImages, each drawn by the app's ImageLoader. start() builds the
 * pages and turns them every 2 s (pausing while touched, wrapping to the first page); a click
 * reports the item's position to the OnBannerListener; releaseBanner stops the turning.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each item passed to setImages into a center-cropped ImageView, filled by the ImageLoader
 * if one is set, but only when start() rebuilds the pager. A posted runnable advances one page
 * every 2000 ms while the playing flag is set and there are at least two pages. After the last
 * page it jumps back to page 0 without animation. Touch down stops the turning, and touch up or
 * cancel restarts it; releaseBanner stops it.
 */
public class Banner extends FrameLayout {

    private static final long DELAY_TIME = 2000;

    private final ViewPager viewPager;
    private final List<ImageView> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (playing && pages.size() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % pages.size();
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner start() {
        stopPlay();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            }
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startPlay();
        return this;
    }

    public void releaseBanner() {
        stopPlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startPlay() {
        playing = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, DELAY_TIME);
    }

    private void stopPlay() {
        playing = false;
        removeCallbacks(turnPage);
    }
}
