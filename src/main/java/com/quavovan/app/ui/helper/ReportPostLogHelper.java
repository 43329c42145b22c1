package com.quavovan.app.ui.helper;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.report.NetReportConstants;
import com.quavovan.app.data.report.ReportRestClient;
import com.quavovan.app.log.Logger;
import com.quavovan.app.report.ReportPostParams;

import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Sends the app-active event and, for each post the user leaves in the home pager, how the post
 * was left, to the report server (ReportRestClient). The time on a post is counted from the last
 * {@link #resetRecordStartTime()}.
 */
public class ReportPostLogHelper {

    private static final String LOG_TAG = "[ReportPostLogHelper] ";

    /**
     * Event id of a post view record; its behaviour type is sent as the sub-event.
     */
    private static final String EVENT_POST_VIEW = "post_view";
    private static final String KEY_POST_ID = "pid";
    private static final String KEY_STAY_TIME = "st";

    /**
     * The post was slid away within 5 seconds.
     */
    public static final String BHV_slide_5 = "slide_5";
    /**
     * The post was slid away after 5 seconds or more.
     */
    public static final String BHV_slide = "slide";

    private static final long SLIDE_5_MILLIS = 5000;

    private long mRecordStartTime;

    public ReportPostLogHelper() {
        mRecordStartTime = System.currentTimeMillis();
    }

    /**
     * Starts the time for the post now shown.
     */
    public void resetRecordStartTime() {
        mRecordStartTime = System.currentTimeMillis();
    }

    /**
     * How the given post is being left, from the time since the last reset.
     */
    public String decideBehaviorType(PostEntity post) {
        return getStayTime() < SLIDE_5_MILLIS ? BHV_slide_5 : BHV_slide;
    }

    /**
     * Reports that the app is active for this user (uid 0 or less: not logged in).
     */
    public void asyncUploadAppActive(long uid) {
        ReportPostParams params = new ReportPostParams();
        params.eid = NetReportConstants.EVENT_ALIVE;
        Map<String, String> map = buildMap(params, uid);
        upload(map);
    }

    /**
     * Reports the post being left: its id, the time spent on it and the behaviour type. Call it
     * before {@link #resetRecordStartTime()} starts the time for the next post.
     */
    public void asyncUploadLog(long uid, PostEntity post) {
        if (post == null) {
            return;
        }
        ReportPostParams params = new ReportPostParams();
        params.eid = EVENT_POST_VIEW;
        params.seid = decideBehaviorType(post);
        Map<String, String> map = buildMap(params, uid);
        map.put(KEY_POST_ID, String.valueOf(post.postId));
        map.put(KEY_STAY_TIME, String.valueOf(getStayTime()));
        upload(map);
    }

    private long getStayTime() {
        return System.currentTimeMillis() - mRecordStartTime;
    }

    private Map<String, String> buildMap(ReportPostParams params, long uid) {
        Map<String, String> map = params.toMap(MyApplication.getContext());
        map.put(NetReportConstants.KEY_UID, String.valueOf(Math.max(0, uid)));
        return map;
    }

    /**
     * Sent on the io scheduler; a failure is only logged, reporting never disturbs the caller.
     */
    private void upload(Map<String, String> map) {
        Context context = MyApplication.getContext();
        ReportRestClient.getInstance(context).event(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<EmptyDataEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d2(LOG_TAG, "[upload] failed: " + e);
                    }

                    @Override
                    public void onNext(EmptyDataEntity emptyDataEntity) {
                    }
                });
    }
}
