/*
 * Attaches device and app details to each request as headers, and adds clientType, timestamp and a
 * default version to the parameters. The first constructor reads device id, app version, channel
 * and package name into static fields shared by every instance. Location is copied from the
 * default preferences only once both coordinates are non-empty. ParameterInterceptor.intercept
 * runs onRequest before onPrepareParameters, so these headers are on the request before the
 * parameters are rebuilt.
 */
package com.quavovan.app.data.net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.quavovan.app.common.Constants;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.utils.VersionUtils;

import java.util.Map;

import okhttp3.Request;

public class CommonInterceptor extends ParameterInterceptor {
    private Context mContext;

    /**
     * Static, so a later constructor with another context keeps the values found first.
     */
    private static String mDeviceId;
    private static String mAppVersion;
    private static String mMarketChannel;
    private static String mPackageName;
    private static String mLatitude;
    private static String mLongitude;
    private static String mDeviceInfo;

    public CommonInterceptor(Context context) {
    	super();
        mContext = context;
        if (mDeviceId == null) {
            mDeviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        if (mAppVersion == null) {
            mAppVersion = VersionUtils.getAppVersionName(context);
        }
        if (mMarketChannel == null) {
            mMarketChannel = getChannelBySharedPreferences(context);
        }
        if (mPackageName == null) {
            mPackageName = VersionUtils.getAppPackageName(context);
        }
    }

    private static String getChannelBySharedPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives an empty channel string, which is cached and not read again.
        String channelName = sp.getString("cztchannel", "");
        return channelName;
    }

    /**
     * Returns whether both coordinates are cached; until both preference values are non-empty, it
     * re-reads preferences on every request. Example: latitude "31.2" with longitude "" returns
     * false and sends no location headers.
     */
    private boolean checkLocationInfo() {
        if (mLatitude == null || mLongitude == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            String latitude = sp.getString("header_latitude", "");
            String longitude = sp.getString("header_longitude", "");
            if (StringUtils.isNotEmpty(latitude) && StringUtils.isNotEmpty(longitude)) {
                mLatitude = latitude;
                mLongitude = longitude;
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onRequest(Request.Builder requestBuilder) {
        // addHeader appends rather than replaces, so a same-named header already on the request is
        // sent twice.
        requestBuilder.addHeader("deviceId", mDeviceId)
                .addHeader("clientVersion", mAppVersion)
                .addHeader("clientType", "2")
                .addHeader("marketChannel", mMarketChannel)
                .addHeader("packageName", mPackageName)
                .addHeader("Host", Constants.REMOTE_API_DOMAIN);
        if (checkLocationInfo()) {
            requestBuilder.addHeader("longitude", mLongitude);
            requestBuilder.addHeader("latitude", mLatitude);
        }
    }

    @Override
    protected void onPrepareParameters(Map<String, String> params) {
        params.put("clientType", "2");
        // Milliseconds since the epoch, taken fresh for each request.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // A caller-supplied version such as "2.0" wins; only an absent key gets "1.0".
        if (!params.containsKey("version")) {
            params.put("version", "1.0");
        }
    }
}
