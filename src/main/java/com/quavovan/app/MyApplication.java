package com.quavovan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import java.io.File;

/**
 * The Application the manifest names: holds the app context, the top activity and the temp
 * storage directory.
 */
public class MyApplication extends Application {

    public static class AppContext {
        public Activity topActivity;
    }

    private static MyApplication instance;

    public final AppContext appContext = new AppContext();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
