package com.quavovan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.quavovan.app.data.db.DbManager;
import com.quavovan.app.lifecycle.AppKeepAliveChecker;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.push.PushManager;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.service.MyAppService;
import com.quavovan.app.util.ChannelUtil;

import java.io.File;

/**
 * The Application the manifest names: holds the app context, the top activity and the temp
 * storage directory, and at start sets up what the rest of the app relies on: the image loader,
 * the database, the API host with its Retrofit client and client config, push registration, the
 * reporting SDKs, the keep-alive checker and the main program service.
 */
public class MyApplication extends Application {

    public static class AppContext {
        public Activity topActivity;
    }

    private static MyApplication instance;

    public final AppContext appContext = new AppContext();

    private AppKeepAliveChecker mKeepAliveChecker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initImageLoader();

        // The database comes before anything that reads the local account.
        DbManager.getInstance().init(this);

        // Sets the API host, builds the Retrofit client and loads the client config; push tags
        // read the mode chosen here.
        LogicFactory.getApiLogic(this).initMode();

        PushManager.getInstance(this);

        ReportUtil.init(this, ChannelUtil.getChannel(this));

        mKeepAliveChecker = new AppKeepAliveChecker();
        mKeepAliveChecker.start();

        // The main program service, sticky, kept for as long as the app runs.
        startService(new Intent(this, MyAppService.class));
    }

    /**
     * ImageLoader.getInstance() is used without an init of its own in several places, so the
     * shared loader is configured once here: memory and disk cache, RGB_565 bitmaps.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public static MyApplication getApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static String getDeviceId_2() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getTempStorageDir() {
        File dir = new File(getCacheDir(), "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Starts the app again from its launcher activity, clearing the activities above it.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
