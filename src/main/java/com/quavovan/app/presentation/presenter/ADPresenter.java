/*
 * Fetches the ad list for a placement key, hands the parsed ads to a view callback, and keeps two
 * preference records per key: the last raw ad JSON and the last time ads were shown. executeGetAds
 * runs the request on the IO scheduler and delivers the result on the main thread. When the list
 * is not empty it shows it, then saves the JSON and stamps the time. A separate Timer keeps asking
 * the view to rotate the banner; executeStartAutoChange and executeStopAutoChange own that timer.
 * The static helpers let other code read or reset the stored records without an instance.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.ADEntity;
import com.quavovan.app.data.net.HttpResult;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.view.IADView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class ADPresenter extends SafePresenter {
    /**
     * Delay before the first banner change and the period between changes, in milliseconds: with
     * 3000 the view is asked to rotate at 3 s, 6 s, 9 s and so on.
     */
    private static final long AUTO_PLAY_TIME = 3000;

    /**
     * Sent as the version argument with every ad request.
     */
    private static final float VERSION = 2.0f;

    /**
     * Null while auto-change is stopped; a new Timer is made on each start.
     */
    private Timer mChangeBannerTimer;
    private IADView mViewCallback;

    public ADPresenter(IADView viewCallback) {
        mViewCallback = viewCallback;
    }

    /**
     * Preference key for the stored ad JSON, e.g. "home" gives "last_ad_info_home".
     */
    private static String getLastADInfoKey(String key) {
        return "last_ad_info_" + key;
    }

    /**
     * Preference key for the last show time; no separator is added, so "home" gives
     * "last_show_adhome".
     */
    private static String getLastShowADTimeKey(String key) {
        return "last_show_ad" + key;
    }

    private static void saveADInfo(String key, String ADInfo) {
        PreferenceUtils.putString(getLastADInfoKey(key), ADInfo);
    }

    /**
     * Resets only the "home" and "square" placements; 0 is also the default that isTodayADShowed
     * reads when nothing is stored.
     */
    public static void clear() {
        saveADInfo("home", null);
        saveADInfo("square", null);

        updateLastShowADTime("home", 0);
        updateLastShowADTime("square", 0);
    }

    public static String getLastADInfo(String key) {
        return PreferenceUtils.getString(getLastADInfoKey(key), null);
    }

    public static void updateLastShowADTime(String key) {
        updateLastShowADTime(key, System.currentTimeMillis());
    }

    private static void updateLastShowADTime(String key, long currentTime) {
        PreferenceUtils.putLong(getLastShowADTimeKey(key), currentTime);
    }

    public static boolean isTodayADShowed(String key) {
        // Reads 0 when no time was ever stored and passes the value to TimeUtils.isToday.
        long lastShowTime = PreferenceUtils.getLong(getLastShowADTimeKey(key), 0);
        return TimeUtils.isToday(lastShowTime);
    }

    // Only the home placement is limited: an unchanged ad is shown at most once per day.
    private boolean isShouldShowAd(String key, String ADInfo) {
        if (!key.equals("home")) {
            return true;
        }
        // For "home", missing or empty ad info means there is nothing to show.
        if (StringUtils.isEmpty(ADInfo)) {
            return false;
        } else {
            // True when the fetched JSON is identical to the stored one, and only then does the
            // daily limit apply; any different JSON returns true whatever the last show time.
            boolean needUpdate = ADInfo.equals(getLastADInfo(key));
            return needUpdate ? !isTodayADShowed(key) : true;
        }
    }

    public void executeGetAds(final String key) {
        addSubscription(RestClient.getInstance(mAppContext).getAds(key, VERSION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(HttpResult<String> result) {
                        // A null result and empty data both end in onNoAd, and neither touches the
                        // stored records.
                        if (result == null) {
                            mViewCallback.onNoAd();
                            return;
                        }

                        String ADInfo = result.data;
                        if (StringUtils.isEmpty(ADInfo)) {
                            mViewCallback.onNoAd();
                            return;
                        }

                        List<ADEntity> ads = new ArrayList<>();
                        try {
                            // The data string is parsed as a JSON array of ad objects; malformed
                            // JSON reaches onError with the exception message rather than onNoAd.
                            final JSONArray jADArray = new JSONArray(ADInfo);
                            ADEntity tmp;
                            for (int i = 0; i < jADArray.length(); i++) {
                                tmp = ADEntity.fromJson(jADArray.getJSONObject(i));
                                ads.add(tmp);
                            }

                            // An empty array "[]" parses without error but still reports onNoAd.
                            if (ads.isEmpty()) {
                                mViewCallback.onNoAd();
                            } else {
                                mViewCallback.onShowADListView(ads, key);
                                // The records are written only after the view has the list, so the
                                // saved JSON and time always match a list that was shown.
                                ADPresenter.saveADInfo(key, ADInfo);
                                ADPresenter.updateLastShowADTime(key);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mViewCallback.onError(e.getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and other stream errors pass the throwable's string form to the
                        // view.
                        mViewCallback.onError(throwable.toString());
                    }
                }
        ));
    }

    public void executeStopAutoChange() {
        if (mChangeBannerTimer != null) {
            mChangeBannerTimer.cancel();
            // A cancelled Timer cannot schedule again; a new one is created on the next start.
            mChangeBannerTimer = null;
        }
    }

    /**
     * Each call stops any earlier timer first, so only one repeating task runs at a time.
     */
    public void executeStartAutoChange() {
        executeStopAutoChange();
        // Always true after the stop call above, so every start gets a fresh Timer.
        if (mChangeBannerTimer == null) {
            mChangeBannerTimer = new Timer();
        }
        mChangeBannerTimer.purge();
        mChangeBannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, so onNeedChangeADView is called off
                // the main thread.
                mViewCallback.onNeedChangeADView();
            }
        }, AUTO_PLAY_TIME, AUTO_PLAY_TIME);
    }
}
