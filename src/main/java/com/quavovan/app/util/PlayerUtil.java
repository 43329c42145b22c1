package com.quavovan.app.util;

import android.content.Context;
import android.content.Intent;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.service.PlayerService;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放控制：每个操作都以 Intent 发给 PlayerService（"player_action" 为 PLAYER_ACTION_*），
 * 服务未启动时由系统启动。source 为 PlayerService.PLAYER_SOURCE_* 列表来源。
 */
public class PlayerUtil {

    private static final String EXTRA_ACTION = "player_action";
    private static final String EXTRA_POST_LIST = "post_list";
    private static final String EXTRA_SOURCE = "player_source";
    private static final String EXTRA_POSITION = "position";

    /**
     * Clears the queue, only when source still owns it.
     */
    public static void clear(int source) {
        Intent intent = createIntent(PlayerService.PLAYER_ACTION_CLEAR);
        intent.putExtra(EXTRA_SOURCE, source);
        send(intent);
    }

    /**
     * Jumps to position in the queue that source owns.
     */
    public static void playNext(int position, int source) {
        Intent intent = createIntent(PlayerService.PLAYER_ACTION_PLAY_NEXT);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SOURCE, source);
        send(intent);
    }

    /**
     * Replaces the queue with list (owned by source) and plays the item at position.
     */
    public static void play(List<PostEntity> list, int source, int position) {
        Intent intent = createIntent(PlayerService.PLAYER_ACTION_PLAY_WITH_LIST);
        intent.putExtra(EXTRA_POST_LIST, toArrayList(list));
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_POSITION, position);
        send(intent);
    }

    public static void play(List<PostEntity> list, int source) {
        play(list, source, 0);
    }

    /**
     * Adds list to the end of the queue, only when source owns it.
     */
    public static void appendList(List<PostEntity> list, int source) {
        Intent intent = createIntent(PlayerService.PLAYER_ACTION_APPEND_LIST);
        intent.putExtra(EXTRA_POST_LIST, toArrayList(list));
        intent.putExtra(EXTRA_SOURCE, source);
        send(intent);
    }

    /**
     * Pauses and makes list (owned by source) the queue, without starting it.
     */
    public static void pause(List<PostEntity> list, int source) {
        Intent intent = createIntent(PlayerService.PLAYER_ACTION_PAUSE_WITH_LIST);
        intent.putExtra(EXTRA_POST_LIST, toArrayList(list));
        intent.putExtra(EXTRA_SOURCE, source);
        send(intent);
    }

    public static void pause() {
        send(createIntent(PlayerService.PLAYER_ACTION_PAUSE));
    }

    public static void playOrPause() {
        send(createIntent(PlayerService.PLAYER_ACTION_PLAY_OR_PAUSE));
    }

    /**
     * Asks the service to report its current progress.
     */
    public static void progress() {
        send(createIntent(PlayerService.PLAYER_ACTION_PROGRESS));
    }

    public static void next() {
        send(createIntent(PlayerService.PLAYER_ACTION_NEXT));
    }

    private static Intent createIntent(int action) {
        Intent intent = new Intent(MyApplication.getContext(), PlayerService.class);
        intent.putExtra(EXTRA_ACTION, action);
        return intent;
    }

    private static ArrayList<PostEntity> toArrayList(List<PostEntity> list) {
        // A copy, so later changes of the caller's list do not reach the service.
        return list == null ? new ArrayList<PostEntity>() : new ArrayList<>(list);
    }

    private static void send(Intent intent) {
        Context context = MyApplication.getContext();
        context.startService(intent);
    }
}
