package com.quavovan.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 主程序Service
 */

public class MyAppService extends Service {

    private static final String LOG_TAG = "[MyAppService]";

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();

    /**
     * Has no members. Bound clients receive only this binder object.
     */
    public class LocalBinder extends Binder { //onBind方法返回的binder
    }

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        Log.d(LOG_TAG, " ------------------ onCreate() ---------------");
        super.onCreate();
    }

    /**
     * Called back by the system every time a client explicitly starts the service.
     * Do not call this method directly.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent. The intent is never read here.
        return Service.START_STICKY;
    }

    /**
     * Return the communication channel to the service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
