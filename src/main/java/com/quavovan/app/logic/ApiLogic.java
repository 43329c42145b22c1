/*
 * Switches the app between a test API and a production API. It stores the choice in preferences,
 * rewrites the host constants, rebuilds Retrofit, and reloads a shared client config whose updates
 * are announced over EventBus. initMode restores the stored choice without posting an event.
 * changeApiMode logs out any logged-in user first and then posts ApiChangedEvent. The class also
 * obtains a device location, requesting location permissions on Android 6.0 and later, and stores
 * latitude and longitude as strings in preferences.
 */
package com.quavovan.app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.quavovan.app.common.Constants;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.event.ClientConfigUpdateEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.preference.PreferenceUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

/**
 * 请求API的刷新
 */
public class ApiLogic extends BaseLogic {

    private static final String LOG_TAG = "[ApiLogic] ";

    //记录是否使用调试环境
    private static final String KEY_API_DEBUG_MODE = "api_debug_mode";
    private static HttpDnsService httpdns;
    /**
     * Static, so every ApiLogic instance shares the current mode; only setApiDebug assigns it.
     */
    public static boolean isApiDebug = false;

    private UserLogic mUserLogic;
    /**
     * Static and shared by all instances; loadClientConfig fills it in place, so any holder of the
     * returned reference sees later updates.
     */
    private static ClientConfig clientConfig = new ClientConfig();

    public ApiLogic(Context context) {
        super(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    /**
     * The host constants are rewritten before buildRetrofit runs, and loadClientConfig follows the
     * rebuild, so the config request is made only after the rebuild.
     */
    private void setApiDebug(boolean isDebug, boolean notifyEvent){
        ApiLogic.isApiDebug = isDebug;
        PreferenceUtils.putBoolean(KEY_API_DEBUG_MODE, isDebug);

        setApiEnv();
        mRestClient.buildRetrofit();
        loadClientConfig();
        if(notifyEvent){
            EventBus.getDefault().post(new ApiChangedEvent());
        }
    }

    /**
     * callback must be non-null, because both paths call it without a check. If logout fails, the
     * mode stays unchanged and only the error is passed on.
     */
    public void changeApiMode(final boolean isDebug, final LogicCallback<Void> callback){

        //已登录情况下需要先注销
        if(mUserLogic.isLogined()){
            mUserLogic.logout(new LogicCallback<Boolean>() {
                @Override
                public void onFinish(Boolean result) {
                    setApiDebug(isDebug, true);
                    callback.onFinish(null);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });

        }else {
            setApiDebug(isDebug, true);
            callback.onFinish(null);
        }
    }

    public boolean isApiDebug(){ return isApiDebug; }

    /**
     * On failure clientConfig keeps its previous values and no update event is posted.
     */
    private void loadClientConfig(){
        addSubscription(mRestClient.getClientConfig(), new LogicCallback<ClientConfigEntity>() {
            @Override
            public void onFinish(ClientConfigEntity result) {

                clientConfig.fromEntity(result);

                Logger.d2(LOG_TAG, " clientConfig updated : " + clientConfig);

                //通知下，客户端配置发生了变化
                EventBus.getDefault().post(new ClientConfigUpdateEvent());

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 初始化当前的模式
     */
    public void initMode(){

        // With no stored value, production mode is used, and setApiDebug then stores false under
        // this key.
        if(PreferenceUtils.contains(KEY_API_DEBUG_MODE)){
            boolean isDebug = PreferenceUtils.getBoolean(KEY_API_DEBUG_MODE, false);
            setApiDebug(isDebug, false);
        }else {
            setApiDebug(false, false);
        }

    }

    /**
     * Overwrites static fields in Constants, so the new host applies process-wide rather than to
     * this instance alone.
     */
    private void setApiEnv(){

        if(isApiDebug){
            Constants.REMOTE_API_HOST = "https://test-api.example/";
            Constants.REMOTE_API_DOMAIN = "test-api.example";
        }else {
            Constants.REMOTE_API_HOST = "https://api.example";
            Constants.REMOTE_API_DOMAIN = "api.example";
        }

    }

    public ClientConfig getClientConfig(){

        // Returns the shared instance itself, not a snapshot of it.
        return clientConfig;

    }


    //=======   header 参数通用处理    ====== start

    private LocationManager mLocationManager = null;

    /**
     * Each location update overwrites the stored coordinates through recordLocation; the status
     * and provider callbacks do nothing.
     */
    private final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {

            Logger.d2(LOG_TAG, "After location update!");
            recordLocation(location);

        }
    };

    /**
     * Catches any Throwable raised while the request is being started and only logs it, so the
     * caller does not receive it.
     */
    public void getGeoLocationAsync(Activity activity){

        Logger.d2(LOG_TAG, "[getGeoLocationAsync]");
        try {
            getGeoLocation(activity);
        } catch (Throwable e) {
            Logger.d2(LOG_TAG, "Fail to get geo location! e=" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void getGeoLocation(Activity activity){

        //6.0 以上需要先申请定位权限
        if(Build.VERSION.SDK_INT >= 23){
            // Both permissions are requested in one call, and granted is true only when all of
            // them were granted; if any is refused, nothing further happens.
            new RxPermissions(activity).request("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                getGeoLocationInternal();
                            }
                        }
                    });
        }else {
            getGeoLocationInternal();
        }
    }

    private void getGeoLocationInternal(){

        Logger.d2(LOG_TAG, "[getGeoLocationInternal]");
        try {
            if(mLocationManager == null){
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }

            String provider = judgeProvider(mLocationManager);
            if(provider != null){

                // Returns quietly when neither fine nor coarse location permission is held,
                // without reading or requesting any location.
                if (ActivityCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION")
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // Records a cached fix at once when one exists, so coordinates are stored before
                // the first live update arrives.
                Location lastKnownLocation = mLocationManager.getLastKnownLocation(provider);
                if(lastKnownLocation != null){
                    Logger.d2(LOG_TAG, "[getGeoLocation] has last known location!");
                    recordLocation(lastKnownLocation);
                }

                // Asks for updates no more often than every 120000 ms or 10 m of movement,
                // delivered to mLocationListener.
                mLocationManager.requestLocationUpdates(provider, 120000L, 10.0F, mLocationListener);
            }else {
                Logger.d2(LOG_TAG, "[getGeoLocation] no provider!");
            }
        } catch (Throwable e) {
            Logger.d2(LOG_TAG, "Fail to get geo location internal! e=" + e.getMessage());
        }
    }

    /**
     * 优先使用GPS，其次网络定位
     */
    private String judgeProvider(LocationManager manager){

        // Returns null when neither provider is enabled, and the caller then only logs.
        if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            return LocationManager.GPS_PROVIDER;
        }
        if(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private void recordLocation(Location location){

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Logger.d2(LOG_TAG, "[recordLocation] latitude=" + latitude + ", longitude=" + longitude);
        // Each value is stored through String.valueOf, so 31.2 is saved as "31.2", and each call
        // replaces the previous pair.
        PreferenceUtils.putString("header_latitude", String.valueOf(latitude));
        PreferenceUtils.putString("header_longitude", String.valueOf(longitude));
    }


}
