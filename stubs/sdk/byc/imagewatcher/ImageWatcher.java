/*
 * Stand-in for the byc ImageWatcher library (not served): a full-screen picture viewer laid
 * over the activity's content. show() opens it on the clicked picture of a group (swipe between
 * the group's pictures, tap to close); each picture comes through the app's Loader, which
 * answers through a LoadCallback (placeholder, picture, or failure, shown as the error image).
 * The real library's zoom-from-thumbnail animation and pinch zoom are not reproduced.
 */
package byc.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    private final ViewPager viewPager;
    private int errorImageRes;
    private Loader loader;

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public static class Helper {

        private final Activity activity;
        private int statusBarHeight;
        private int errorImageRes;
        private Loader loader;

        private Helper(Activity activity) {
            this.activity = activity;
        }

        public static Helper with(Activity activity) {
            return new Helper(activity);
        }

        /** Height (px) kept free at the top for a translucent status bar. */
        public Helper setTranslucentStatus(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        public Helper setErrorImageRes(int errorImageRes) {
            this.errorImageRes = errorImageRes;
            return this;
        }

        public Helper setLoader(Loader loader) {
            this.loader = loader;
            return this;
        }

        /** Adds the (hidden) viewer over the activity's content. */
        public ImageWatcher create() {
            ImageWatcher watcher = new ImageWatcher(activity);
            watcher.errorImageRes = errorImageRes;
            watcher.loader = loader;
            watcher.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return watcher;
        }
    }

    private ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(View.GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens the viewer on clicked, one page per url (urlList lines up with imageGroupList).
     */
    public void show(ImageView clicked, List<ImageView> imageGroupList, List<String> urlList) {
        final List<ImageView> pages = new ArrayList<>();
        for (String url : urlList) {
            final ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            pages.add(page);
            if (loader != null) {
                loader.load(getContext(), url, new LoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        page.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        page.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorDrawable != null) {
                            page.setImageDrawable(errorDrawable);
                        } else if (errorImageRes != 0) {
                            page.setImageResource(errorImageRes);
                        }
                    }
                });
            }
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
        int index = imageGroupList.indexOf(clicked);
        viewPager.setCurrentItem(Math.max(index, 0), false);
        setVisibility(View.VISIBLE);
        bringToFront();
    }

    /** Closes the viewer if it is open; true when the back press was used for that. */
    public boolean handleBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            close();
            return true;
        }
        return false;
    }

    private void close() {
        setVisibility(View.GONE);
        viewPager.setAdapter(null);
    }
}
