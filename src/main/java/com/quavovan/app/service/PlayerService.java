/*
 * Runs a background audio player over a list of posts, driven by intents to onStartCommand, by
 * direct calls through the binder, and by broadcasts from the notification's buttons. These entry
 * points funnel into private play, pause, resume, next, prev and auto_next, which share the state
 * postList, currentIndex, currentSubIndex, source and isInited. play resolves the current post and
 * finds a cached local file, downloading it asynchronously if needed. startPlay then resets and
 * prepares the single MediaPlayer, and PreparedListener starts it and begins a 100 ms progress
 * timer. Completion calls auto_next, which walks the current post's sub-posts before moving to the
 * next main post. State changes go out as PlayerEvent on EventBus and rebuild the ongoing
 * notification.
 */
package com.quavovan.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.PlayerAutoNextEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description: 播放器Service，支持通知栏交互</p>
 */
public class PlayerService extends Service {

    private static final String LOG_TAG = "[PlayerService]";

    /**
     * Values of the player_action intent extra, dispatched in onStartCommand; a missing extra
     * reads as 0, which matches no case and does nothing.
     */
    public static final int PLAYER_ACTION_PLAY_WITH_LIST = 1;
    public static final int PLAYER_ACTION_PAUSE = 2;
    public static final int PLAYER_ACTION_STOP = 3;
    public static final int PLAYER_ACTION_CONTINUE = 4;
    public static final int PLAYER_ACTION_PREV = 5;
    public static final int PLAYER_ACTION_NEXT = 6;
    public static final int PLAYER_ACTION_PROGRESS = 7;
    public static final int PLAYER_ACTION_PLAY_OR_PAUSE = 8;
    public static final int PLAYER_ACTION_PAUSE_WITH_LIST = 9;  // 中断状态，切换列表
    public static final int PLAYER_ACTION_CLEAR = 10;
    public static final int PLAYER_ACTION_PLAY_NEXT = 11;   // 指定播放特定位置
    public static final int PLAYER_ACTION_APPEND_LIST = 12;    // 追加到列表

    /**
     * Status passed as the first PlayerEvent argument by postEvent; PROGRESS_UPDATE is dropped
     * when the player is not playing, or when it is initialised and the read position is not above
     * 0.
     */
    public static final int PLAYER_STATUS_PLAYING = 1;
    public static final int PLAYER_STATUS_PAUSE = 2;
    public static final int PLAYER_STATUS_PROGRESS_UPDATE = 3;
    public static final int PLAYER_STATUS_LOADING = 4;

    /**
     * Identifies which screen's list currently owns postList; append, clear and play-next requests
     * carrying a different value are ignored, and auto_next does nothing while the stored value is
     * 0 or below.
     */
    public static final int PLAYER_SOURCE_UNKNOWN = 0;
    public static final int PLAYER_SOURCE_SQUARE = 1;   // 广场
    public static final int PLAYER_SOURCE_DETAIL = 2;   // 详情
    public static final int PLAYER_SOURCE_SUB_DETAIL = 3;   // 评论页面
    public static final int PLAYER_SOURCE_USER = 4; // 个人中心
    public static final int PLAYER_SOURCE_CHANNEL = 5;  // 频道
    public static final int PLAYER_SOURCE_AUDIT = 6;    // 声音审核队列

    /**
     * Actions carried by the notification buttons' broadcasts and matched by
     * NotifyBroadcastReceiver; NM_CHANNEL_ID is the channel registered by initChannel.
     */
    private static final String NM_CHANNEL_ID = "com.quavovan.app";
    private static final String NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE = "NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE";    // 播放/暂停
    private static final String NOTIFY_ACTION_PLAYER_CLOSE = "NOTIFY_ACTION_PLAYER_CLOSE";  // 关闭播放器
    private static final String NOTIFY_ACTION_PLAYER_NEXT = "NOTIFY_ACTION_PLAYER_NEXT";    // 播放下一个

    /**
     * One fixed id, so each setNotification call replaces the same notification and a single
     * cancel removes it.
     */
    private static final int NOTIFY_ID = 100;

    /**
     * Single instance created in onCreate, reset and reused for every item, and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created as a CopyOnWriteArrayList in onCreate; getPostList returns a read-only view of this
     * same list, so callers see later clear and addAll changes.
     */
    private List<PostEntity> postList;

    private int status;

    /**
     * Index into the main list; getCurrentPost, postEvent and auto_next pull it back to size - 1
     * when the list has become shorter, e.g. 5 with a 3-item list becomes 2.
     */
    private int currentIndex = 0;   // 当前播放index

    /**
     * Reset to PLAYER_SOURCE_UNKNOWN by performClearList, which makes later auto_next calls do
     * nothing until a new list is set.
     */
    private int source;  // 列表来源，完全用于区分各个队列

    private boolean isPause = true;

    /**
     * Handle of the running interval; startProgressTimer disposes the previous one first, so at
     * most one timer from this field posts progress at a time.
     */
    private Disposable progressSubscription;

    /**
     * Non-null once a notification has been built; onDestroy and the close button cancel NOTIFY_ID
     * only in that case.
     */
    private RemoteViews remoteViews;
    private NotificationManager manager;
    private NotifyBroadcastReceiver notifyBroadcastReceiver;

    /**
     * Set on each prepare, cleared when the list is switched while paused.
     */
    private boolean isInited;//播放器是否初始化过，用于播放中去获取总时间

    /**
     * Example: with two sub-posts, auto_next moves this from -1 (main post) to 0 and then to 1
     * before advancing currentIndex; every manual jump resets it to -1.
     */
    private int currentSubIndex = -1;   // 子列表index，不为-1，则需要将sub list数据当作主贴处理


    @Override
    public void onCreate() {
        super.onCreate();

        // Completion of any item hands control to auto_next, which decides between the next
        // sub-post, the next main post, a replay of the current item, or pausing.
        mediaPlayer = createMediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                auto_next();
            }
        });
        postList = new CopyOnWriteArrayList<>();
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Registered here and unregistered in onDestroy, so notification buttons work for the
        // service's whole lifetime.
        initNotifyBroadcastReceiver();

        // Used only by play, to increment the server-side play count of each item that starts
        // loading.
        mPostLogic = LogicFactory.getPostLogic(this);
    }

    private PostLogic mPostLogic;


    public void initChannel() {
        // Notification channels exist only from API 26; this registers NM_CHANNEL_ID at default
        // importance and does nothing on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "player";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NM_CHANNEL_ID, description, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields action 0, which falls to the default branch and leaves the player
        // untouched.
        int action = intent != null ? intent.getIntExtra("player_action", 0) : 0;

        switch (action) {
            case PLAYER_ACTION_PLAY_WITH_LIST: {
                // Pausing first stops the old item and sends a PAUSE event; if the new list has no
                // type-3 entries, performPlayWithNewList returns and the player stays paused on
                // the old list.
                pause();
                // A missing extra gives null, which performPlayWithNewList rejects; the extra must
                // hold an ArrayList of PostEntity or the cast throws.
                List<PostEntity> _postList = (ArrayList<PostEntity>) intent.getSerializableExtra("post_list");
                int _source = intent.getIntExtra("player_source", 0);
                int _position = intent.getIntExtra("position", 0);
                performPlayWithNewList(_postList, _source, _position);
            }
            break;

            case PLAYER_ACTION_PLAY_OR_PAUSE:   // 播放或者暂停
                // Decided from the player's actual state rather than isPause, so repeated toggles
                // alternate correctly.
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
                break;

            case PLAYER_ACTION_CONTINUE:
                resume();
                break;

            case PLAYER_ACTION_PAUSE_WITH_LIST:
                List<PostEntity> _postList = (ArrayList<PostEntity>) intent.getSerializableExtra("post_list");
                int _source = intent.getIntExtra("player_source", 0);
                int _position = 0;  // keep 0
                performPauseWithNewList(_postList, _source, _position);
                break;

            case PLAYER_ACTION_PAUSE:
                pause();
                break;

            case PLAYER_ACTION_PROGRESS:
                // Re-sends a PLAYING or PAUSE snapshot with the current position, without changing
                // playback.
                progress();
                break;

            case PLAYER_ACTION_PREV:
                prev();
                break;

            case PLAYER_ACTION_NEXT:
                next();
                break;

            case PLAYER_ACTION_APPEND_LIST: {
                List<PostEntity> appendList = (ArrayList<PostEntity>) intent.getSerializableExtra("post_list");
                int playSrc = intent.getIntExtra("player_source", 0);
                // Accepted only when playSrc equals the stored source, so a screen cannot extend
                // another screen's queue.
                performAppendList(appendList, playSrc);
            }
            break;

            case PLAYER_ACTION_CLEAR: {
                int playSrc = intent.getIntExtra("player_source", 0);
                performClearList(playSrc);
            }
            break;

            case PLAYER_ACTION_PLAY_NEXT: {
                int playSrc = intent.getIntExtra("player_source", 0);
                int pos = intent.getIntExtra("position", 0);
                performPlayNext(pos, playSrc);
            }
            break;

            default:
                break;
        }

        // Returns Service's default start mode for this command.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 过滤帖子列表，主要用于过滤非播放帖子
     */
    private List<PostEntity> filterVoicePosts(List<PostEntity> list) {
        // Returns a new list in input order with only entries whose type is 3; e.g. types [1, 3,
        // 3] keep the last two. The input is not modified, and a null list would throw, so callers
        // check for null first.
        List<PostEntity> result = new ArrayList<>();
        for (PostEntity item : list) {
            if (item.type != 3) {
                continue;
            }

            result.add(item);
        }

        return result;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients reach this same instance through MyBinder and may call the public perform
        // methods directly instead of sending intents.
        return mBinder;
    }

    private MyBinder mBinder = new MyBinder();

    public class MyBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    // MARK: Operations

    public List<PostEntity> getPostList() {
        // Callers cannot modify the queue through this view; all changes go through the perform
        // methods.
        return Collections.unmodifiableList(postList);
    }

    public int getDataSource() {
        return source;
    }

    public int getPosition() {
        // Only the main-list index; which sub-post is playing is not exposed.
        return currentIndex;
    }

    public void performPlayWithNewList(List<PostEntity> newList, int playSrc, int pos) {
        Logger.dp(LOG_TAG, "[performPlayWithNewList] playSrc=" + playSrc);

        // Unlike the PLAY_WITH_LIST intent path, this does not pause first; startPlay's reset
        // stops the previous item when the new file is ready.
        if (newList == null || newList.isEmpty()) {
            return;
        }

        List<PostEntity> filteredList = filterVoicePosts(newList);
        if (filteredList.isEmpty()) {
            return;
        }

        source = playSrc;
        postList.clear();
        postList.addAll(filteredList);
        currentIndex = 0;
        currentSubIndex = -1;
        // pos indexes the filtered list and falls back to 0 when out of range; e.g. 5 posts
        // filtered to 3 with pos = 4 starts at 0.
        if (pos > 0 && pos < postList.size()) {
            currentIndex = pos;
        }

        play();
    }

    public void performAppendList(List<PostEntity> appendList, int playSrc) {
        Logger.dp(LOG_TAG, "[performAppendList] playSrc=" + playSrc);

        if (source != playSrc) {
            Logger.dp(LOG_TAG, String.format("[performAppendList] ignore! source=%d, playSrc=%d", source, playSrc));
            return;
        }

        if (appendList == null || appendList.isEmpty()) {
            return;
        }

        List<PostEntity> filteredList = filterVoicePosts(appendList);
        if (filteredList.isEmpty()) {
            return;
        }

        // currentIndex is unchanged, so playback continues; hasNext and auto_next now see the
        // extra items, which can turn the notification's next button active.
        postList.addAll(filteredList);
    }

    public void performClearList(int playSrc) {
        Logger.dp(LOG_TAG, "[performClearList] playSrc=" + playSrc);

        if (source != playSrc) {
            Logger.dp(LOG_TAG, String.format("[performClearList] ignore! source=%d, playSrc=%d", source, playSrc));
            return;
        }

        // pause runs while the list still holds the current item, so its PAUSE event and
        // notification still describe it before the list is emptied.
        if (isPlaying()) {
            pause();
        }
        try {
            Logger.dp(LOG_TAG, "[performClearList] -------> mediaPlayer reset");
            // After reset the player holds no data source; a failure is only logged so the list is
            // still cleared.
            mediaPlayer.reset();
        } catch (Exception e) {
            Logger.dp(LOG_TAG, String.format("[performClearList] reset fail! ex=%s", e.getMessage()));
            e.printStackTrace();
        }

        source = PLAYER_SOURCE_UNKNOWN;
        postList.clear();

        // Listeners receive this after source and postList are already cleared.
        EventBus.getDefault().post(new PlayerClearListEvent());
    }

    /**
     * The parameter named source shadows the field; the checks below compare it with this.source.
     */
    public void performPlayNext(int pos, int source) {
        if (postList == null || postList.isEmpty()) {
            Logger.dp(LOG_TAG, "[performPlayNext] postList is empty!");
            return;
        }

        if (source == PLAYER_SOURCE_UNKNOWN || source != this.source) {
            Logger.dp(LOG_TAG, "[performPlayNext] invalid source!");
            return;
        }

        if (pos < 0 || pos >= postList.size()) {
            Logger.dp(LOG_TAG, "[performPlayNext] no data! pos=" + pos);
            return;
        }

        // Asking for the current index is ignored even when one of its sub-posts is playing, so it
        // does not restart the main post.
        if (pos == currentIndex) {
            Logger.dp(LOG_TAG, "[performPlayNext] ignore cycle call! pos=" + pos);
            return;
        }

        if (this.isPlaying()) {
            this.pause();
        }

        Logger.dp(LOG_TAG, "[performPlayNext] play next! pos=" + pos);
        currentIndex = pos;
        currentSubIndex = -1;
        play();
    }

    public void performPauseWithNewList(List<PostEntity> newList, int playSrc, int pos) {
        Logger.dp(LOG_TAG, "[performPauseWithNewList] pos=" + pos);

        if (newList == null || newList.isEmpty()) {
            return;
        }

        List<PostEntity> filteredList = filterVoicePosts(newList);
        if (filteredList.isEmpty()) {
            return;
        }

        // Pauses without rebuilding the notification; clearing isInited makes the next resume call
        // play() to load the new list's first item instead of restarting the old prepared media.
        pause(false);
        isInited = false;
        source = playSrc;

        // 更新数据
        postList.clear();
        postList.addAll(filteredList);
        currentIndex = 0;
        currentSubIndex = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.dp(LOG_TAG, "[onDestroy] -------> mediaPlayer stop");
        // After release the player can no longer be used, so this must stay the last player call;
        // the notification is cancelled only if one was built.
        mediaPlayer.stop();
        mediaPlayer.release();
        if (remoteViews != null) {
            manager.cancel(NOTIFY_ID);
        }

        unregisterReceiver(notifyBroadcastReceiver);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Rebuilds the whole RemoteViews from the current post each time; the play icon follows the
     * live playing state, and the next icon is grey when hasNext is false.
     */
    private void setNotification() {
        final PostEntity post = getCurrentPost();
        if (post == null) {
            return;
        }

        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_player);
        remoteViews.setTextViewText(R.id.tv_title, post.content);
        remoteViews.setTextViewText(R.id.tv_nickname, post.getNickName());
        remoteViews.setImageViewResource(R.id.iv_play, mediaPlayer.isPlaying() ? R.drawable.notification_player_pause : R.drawable.notification_player_play);
        remoteViews.setImageViewResource(R.id.iv_next, hasNext() ? R.drawable.notification_player_next : R.drawable.notification_player_next_gray);

        //点击的事件处理
        Intent intent = new Intent(this, HomeActivity.class);
        // Each PendingIntent is identified by its request code plus action; close and next share
        // code 4 but differ in action, so they stay separate.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notice, pIntent);

        Intent closeIntent = new Intent();
        closeIntent.setAction(NOTIFY_ACTION_PLAYER_CLOSE);
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 4, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, closePendingIntent);

        Intent nextIntent = new Intent();
        nextIntent.setAction(NOTIFY_ACTION_PLAYER_NEXT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 4, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);

        // Both branches send the same toggle action; NotifyBroadcastReceiver checks isPlaying at
        // click time to choose pause or resume.
        if (mediaPlayer.isPlaying()) { //暂停
            Intent pauseIntent = new Intent();
            pauseIntent.setAction(NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE);
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 2, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, stopPendingIntent);
        } else { //播放
            Intent playIntent = new Intent();
            playIntent.setAction(NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE);
            PendingIntent startPendingIntent = PendingIntent.getBroadcast(this, 3, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, startPendingIntent);
        }

        // The avatar is downloaded on a background thread and the notification is posted in
        // onPostExecute on the main thread; any avatar error is swallowed, so the notification
        // still appears without it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                //获取头像异常保护
                try {
                    remoteViews.setImageViewBitmap(R.id.iv_avatar, ImageViewUtils.getImageBitmap(post.getAvatarUrl()));
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Notification notification = new Notification.Builder(PlayerService.this).build();
                // Both the normal and expanded layouts use the same custom view; this ongoing
                // notification is removed only by the close button or onDestroy.
                notification.contentView = remoteViews;
                notification.bigContentView = remoteViews;
                notification.flags = Notification.FLAG_ONGOING_EVENT;  //不允许手动删除
                notification.icon = R.drawable.notification_player_play;
                manager.notify(NOTIFY_ID, notification);
            }
        }.execute();

    }

    /**
     * 初始化播放器广播接受者,实现远程界面与服务的交互
     */
    private void initNotifyBroadcastReceiver() {
        // Runtime registration for the three notification actions; the matching broadcasts come
        // from the PendingIntents built in setNotification.
        notifyBroadcastReceiver = new NotifyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //开始暂停动作
        intentFilter.addAction(NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE);
        //下一首动作
        intentFilter.addAction(NOTIFY_ACTION_PLAYER_NEXT);
        //关闭动作
        intentFilter.addAction(NOTIFY_ACTION_PLAYER_CLOSE);
        registerReceiver(notifyBroadcastReceiver, intentFilter);
    }

    /**
     * 通知栏广播接受者类,用于逻辑处理
     */
    public class NotifyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE.equals(action)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }

            } else if (NOTIFY_ACTION_PLAYER_NEXT.equals(action)) {
                // When there is no next main post the tap does nothing, matching the greyed icon.
                if (hasNext()) {
                    next();
                }
            } else if (NOTIFY_ACTION_PLAYER_CLOSE.equals(action)) {

                //暂停播放(不显示通知),并取消通知
                pause(false);
                if (remoteViews != null) {
                    manager.cancel(NOTIFY_ID);
                }
            }
        }
    }


    /**
     * 定时器，主要用于读取当前播放进度
     */
    private void startProgressTimer() {
        stopProgressTimer();
        Logger.dp(LOG_TAG, "[startProgressTimer]");

        // Fires every 100 ms and posts PROGRESS_UPDATE; postEvent itself drops the update whenever
        // the player is not playing.
        progressSubscription = RxUtil.createInterval(100L, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                postEvent(PLAYER_STATUS_PROGRESS_UPDATE);

                // Once playback has stopped, for example at completion, the timer disposes itself
                // after that tick; resume or onPrepared start a new one.
                if (!mediaPlayer.isPlaying()) {
                    RxUtil.destroyDisposable(progressSubscription);
                }
            }
        });
    }

    private void stopProgressTimer() {
        RxUtil.destroyDisposable(progressSubscription);
    }

    /**
     * Clamps currentIndex as a side effect, e.g. 4 with a 3-item list becomes 2, then returns the
     * selected sub-post when currentSubIndex is in range, otherwise the main post; null only for
     * an empty list.
     */
    private PostEntity getCurrentPost() {
        if (postList.isEmpty()) {
            return null;
        }

        if (currentIndex >= postList.size()) {
            currentIndex = postList.size() - 1;
        }

        PostEntity mainPost = postList.get(currentIndex);
        if (currentSubIndex >= 0 && mainPost.getSubVoicePosts() != null && currentSubIndex < mainPost.getSubVoicePosts().size()) {
            return mainPost.getSubVoicePosts().get(currentSubIndex);
        }

        return mainPost;
    }

    /**
     * 统一发送播放器状态事件
     */
    private void postEvent(int playerStatus) {
        if (postList.isEmpty()) {
            return;
        }

        // Progress ticks carry no information while paused, so they are dropped here and do not
        // reach listeners.
        if (playerStatus == PLAYER_STATUS_PROGRESS_UPDATE && !mediaPlayer.isPlaying()) {
            return;
        }

        if (currentIndex >= postList.size()) {
            currentIndex = postList.size() - 1;
        }

        PostEntity mainPost = postList.get(currentIndex);

        PostEntity subPost = null;
        // Resolves the sub-post the same way as getCurrentPost, so the event carries the main post
        // and the playing sub-post separately.
        if (currentSubIndex >= 0 && currentSubIndex < mainPost.getSubVoicePosts().size()) {
            subPost = mainPost.getSubVoicePosts().get(currentSubIndex);
        }

        int duration = 0;
        float progress = 0;
        // Before the first prepare, and while loading, position and progress stay 0 because the
        // player has no media to query.
        if (isInited && playerStatus != PLAYER_STATUS_LOADING) {
            try {
                // Despite its name, duration holds the playback position in milliseconds from the
                // player.
                duration = mediaPlayer.getCurrentPosition();
                PostEntity postEntity = getCurrentPost();
                // The post's own resourceDuration is preferred when above 0, otherwise the
                // player's duration; e.g. position 15000 over 60000 gives 25.0, and values are
                // clamped to 0..100.
                float currentDuration = (postEntity.resourceDuration > 0 ? postEntity.resourceDuration : mediaPlayer.getDuration());
                progress = duration * 100.0F / currentDuration;//为百分比
                if (progress >= 100) {
                    progress = 100;
                } else if (progress < 0) {//负数容错
                    progress = 0;
                }

            } catch (Exception e) {
                // A failed read marks the position as -1, which makes a progress tick return below
                // instead of posting.
                duration = -1;
                progress = 0;
                Logger.e(e);
            }

            if (playerStatus == PLAYER_STATUS_PROGRESS_UPDATE && duration <= 0) {
                return;  //防止进度没加载的时候，获取时间为负数
            }
        }

        PlayerEvent event = new PlayerEvent(playerStatus, mainPost, subPost, progress, duration, mediaPlayer.isPlaying(), hasNext(), source);
        EventBus.getDefault().post(event);

        if (event.isOperationStatus()) {
            Logger.dp(LOG_TAG, "[postEvent] event=" + event.toString());
        }

        // Only a PLAYING event rebuilds the notification here; pause updates it through
        // pause(true).
        if (playerStatus == PLAYER_STATUS_PLAYING) {
            setNotification();
        }
    }

    /**
     * Synchronized with auto_next, so index changes and playback starts from completion and from
     * commands do not interleave on the same instance.
     */
    private synchronized void play() {
        isPause = false;

        try {
            final PostEntity postEntity = getCurrentPost();
            if (postEntity == null) {
                return;
            }

            Logger.dp(LOG_TAG, "[play] index=" + currentIndex + ", postId=" + postEntity.postId);

            // Posts flagged illegal are skipped only in the detail and sub-detail sources, by
            // moving on through auto_next.
            if ((source == PLAYER_SOURCE_DETAIL || source == PLAYER_SOURCE_SUB_DETAIL) && postEntity.illegal) {
                Logger.dp(LOG_TAG, "[play] ignore post due to illegal. postId=" + postEntity.postId);
                auto_next();
                return;
            }

            String url = postEntity.resourceUrl;
            // A cached file starts at once; otherwise a LOADING event is posted and the download
            // callback starts it, while a download error is only logged and no further event is
            // posted.
            String filePath = Storage.getLocalCatchFilePathForMp3File(url, false);
            if (filePath != null) {
                startPlay(filePath);
            } else {
                postEvent(PLAYER_STATUS_LOADING);

                Storage.getLocalCatchFilePathForMp3File(url, new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // If something started playing while the file was loading, or another item
                        // is now current, the downloaded file is not started.
                        if (mediaPlayer.isPlaying() || getCurrentPost() != postEntity) {
                            return;
                        }

                        startPlay(file.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e(LOG_TAG, throwable);
                    }
                });
            }

            // 被动累计播放量
            int reportEventType = 0;
            // Reporting happens when loading starts, even before a download finishes; a
            // parentPostId of 0 or below counts as a main post (type 0), parent equal to root as
            // type 1, anything else as type 2, e.g. root 10 with parent 12 gives 2.
            if (postEntity.parentPostId <= 0)
            {
                ReportUtil.reportEvent(this.getApplicationContext(), "post_play", "postid",
                        String.valueOf(postEntity.postId));

                if (TimeUtils.isToday(postEntity.createTime)) {
                    ReportUtil.reportEvent(this.getApplicationContext(), "newpost_play_action", "postid",
                            String.valueOf(postEntity.postId));
                }
            }
            else if (postEntity.rootPostId == postEntity.parentPostId) {
                reportEventType = 1;

                ReportUtil.reportEvent(this.getApplicationContext(), "subpost_play", "postid",
                        String.valueOf(postEntity.postId));

                if (TimeUtils.isToday(postEntity.createTime)) {
                    ReportUtil.reportEvent(this.getApplicationContext(), "newsubpost_play_action", "subpostid",
                            String.valueOf(postEntity.postId));
                }
            }
            else {
                reportEventType = 2;

                ReportUtil.reportEvent(this.getApplicationContext(), "subsubpost_play", "postid",
                        String.valueOf(postEntity.postId));

                if (TimeUtils.isToday(postEntity.createTime)) {
                    ReportUtil.reportEvent(this.getApplicationContext(), "newsubsubpost_play_action", "subpostid",
                            String.valueOf(postEntity.postId));
                }

            }
            mPostLogic.incrPostPlayCount(postEntity.postId, reportEventType);

        } catch (Throwable t) {
            // Any failure is logged and swallowed, so the caller's command handling continues.
            Logger.dp(LOG_TAG, "[play] fail! t=" + t.getMessage());
            t.printStackTrace();
        }
    }

    private void startPlay(String filePath) {
        Logger.dp(LOG_TAG, "[startPlay] currentIndex=" + currentIndex + ", currentSubIndex=" + currentSubIndex);

        try {
            Logger.dp(LOG_TAG, "[startPlay] -------> mediaPlayer reset");
            // Reset returns the player to idle, which setDataSource requires whatever state the
            // previous item left it in.
            mediaPlayer.reset();
        } catch (Exception e) {
            Logger.e(LOG_TAG, e);
        }

        try {
            Logger.dp(LOG_TAG, "[startPlay] -------> mediaPlayer prepareAsync");
            mediaPlayer.setDataSource(filePath);
            // prepareAsync returns immediately; PreparedListener continues once the media is
            // ready, and a failure here is only logged, with no event posted.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.e(LOG_TAG, e);
        }

    }

    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // isInited is set before postEvent so the PLAYING event already carries a real
            // position and progress.
            mp.start();
            isInited = true;
            postEvent(PLAYER_STATUS_PLAYING);
            startProgressTimer();
        }
    }

    private synchronized void auto_next() {
        // If completion arrives after something else has already started playing, nothing
        // advances.
        if (mediaPlayer.isPlaying()) {
            return;
        }

        if (source <= 0) {
            Logger.dp(LOG_TAG, "[auto_next] ignore due to invalid source=" + source);
            return;
        }

        // Listeners learn the finished item stopped before the index moves.
        postEvent(PLAYER_STATUS_PAUSE);

        if (currentIndex < 0) {
            currentIndex = 0;
        }

        if (currentIndex >= postList.size()) {
            currentIndex = postList.size() - 1;
        }

        // 审核队列直接循环处理
        if (source == PLAYER_SOURCE_AUDIT) {
            play();
            return;
        }

        PostEntity mainPost = postList.get(currentIndex);
        ReportUtil.reportEventAndSrc(this, "post_play_finished", String.valueOf(mainPost.postId));

        int subPostNumber = mainPost.getSubVoicePosts().size();
        // With 3 sub-posts, currentSubIndex steps -1, 0, 1, 2 on successive completions; only then
        // does the main index advance.
        if (currentSubIndex < subPostNumber - 1) {   // 处理子贴
            currentSubIndex += 1;
            Logger.dp(LOG_TAG, String.format("[auto_next] subPost index=%d, subIndex=%d, postId=%d", currentIndex, currentSubIndex, mainPost.postId));
            play();
        } else if (currentIndex < postList.size() - 1) {    // 处理主贴
            currentIndex += 1;
            currentSubIndex = -1;
            Logger.dp(LOG_TAG, String.format("[auto_next] post index=%d, subIndex=%d", currentIndex, currentSubIndex));
            play();
            // Posted only when the main index advances, not for sub-post steps, with the new
            // index.
            EventBus.getDefault().post(new PlayerAutoNextEvent(source, currentIndex));
        } else {
            Logger.dp(LOG_TAG, "[auto_next] to pause ...");
            // At the end of the last post and its sub-posts, playback pauses and the notification
            // shows play.
            pause();
        }
    }

    private void pause() {
        pause(true);
    }

    /**
     * Stops the timer and posts PAUSE even when nothing was playing, so listeners and the
     * notification are refreshed either way.
     */
    private void pause(boolean isShowNotification) {
        Logger.dp(LOG_TAG, "[pause] showNotification=" + isShowNotification);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopProgressTimer();
        postEvent(PLAYER_STATUS_PAUSE);

        if (isShowNotification) {
            setNotification();
        }
    }

    private void resume() {
        Logger.dp(LOG_TAG, "[resume]");

        // A prepared player continues from its paused position; otherwise the current item is
        // loaded from the start via play.
        if (isInited) {
            mediaPlayer.start();
            postEvent(PLAYER_STATUS_PLAYING);
            startProgressTimer();
        } else {
            play();
        }
    }

    private void seekTo(int mesc) {
        mediaPlayer.seekTo(mesc);
        progress();
    }

    private void prev() {
        Logger.dp(LOG_TAG, "[prev]");
        // Moves between main posts only and restarts at the main post; at index 0 nothing happens
        // and no event is sent.
        if (currentIndex > 0) {
            pause();
            currentIndex--;
            currentSubIndex = -1;
            play();
        }
    }

    private void next() {
        Logger.dp(LOG_TAG, "[next]");
        // At the last main post nothing happens; appended items extend this range.
        if (currentIndex < postList.size() - 1) {
            pause();
            currentIndex++;
            currentSubIndex = -1;
            play();
        }
    }

    private void progress() {
        Logger.dp(LOG_TAG, "[progress]");
        postEvent(mediaPlayer.isPlaying() ? PLAYER_STATUS_PLAYING : PLAYER_STATUS_PAUSE);
    }


    private boolean hasNext() {
        // Counts main posts only; remaining sub-posts of the current post do not make this true.
        return currentIndex < postList.size() - 1;
    }


    /**
     * 使用反射方式创建SubtitleController（带Handler），并通过setSubtitleAnchor设置到MediaPlayer中
     */
    private MediaPlayer createMediaPlayer() {
        MediaPlayer TV = new MediaPlayer();
        // Below API 19 the plain player is returned without reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return TV;
        }
        try {

            // Looks up the media framework classes by name, builds a SubtitleController with null
            // time provider and listener, and attaches it with setSubtitleAnchor.
            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

            Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});

            Object subtitleInstance = constructor.newInstance(this, null, null);

            Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);
            try {
                // Replaces the controller's mHandler with a Handler on the calling thread's
                // looper, which is the main thread when called from onCreate.
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                // On access failure the player is returned with no controller attached; the
                // finally block still restores the field's accessibility.
                return TV;
            } finally {
                f.setAccessible(false);
            }

            Method setsubtitleanchor = TV.getClass().getMethod("setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor);

            setsubtitleanchor.invoke(TV, subtitleInstance, null);
        } catch (Exception e) {
            // Any lookup or invocation failure is only printed; the player is returned either way
            // and works without the controller.
            e.printStackTrace();
        }
        return TV;
    }

}
