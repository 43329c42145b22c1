package com.quavovan.app.cache;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Channel id to channel info, so list items can show a post's channel title without a request
 * each. Filled with the channel list at start; a channel missing from it is fetched on first use
 * and shown from the next bind on.
 */
public class ChannelCacheManager {

    private static final String LOG_TAG = "[ChannelCacheManager] ";

    private static ChannelCacheManager INSTANCE;

    private final Map<Long, ChannelEntity> mChannels = new ConcurrentHashMap<>();
    private final Set<Long> mLoadingIds = new HashSet<>();
    private ChannelLogic mChannelLogic;

    public static synchronized ChannelCacheManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ChannelCacheManager();
        }
        return INSTANCE;
    }

    private ChannelLogic getChannelLogic() {
        if (mChannelLogic == null) {
            mChannelLogic = LogicFactory.getChannelLogic(MyApplication.getContext());
        }
        return mChannelLogic;
    }

    /**
     * Loads the whole channel list into the cache.
     */
    public void init() {
        getChannelLogic().getChannelList(null, new LogicCallback<ChannelListResultEntity>() {
            @Override
            public void onFinish(ChannelListResultEntity result) {
                if (result == null || result.channels == null) {
                    return;
                }
                for (ChannelEntity channel : result.channels) {
                    if (channel != null) {
                        mChannels.put(channel.id, channel);
                    }
                }
                Logger.d2(LOG_TAG, "[init] cached channels=" + mChannels.size());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d2(LOG_TAG, "[init] error=" + errorMsg);
            }
        });
    }

    /**
     * The cached channel, or null when it is not cached yet (a request for it is then started).
     */
    public ChannelEntity getChannelInfo(long channelId) {
        ChannelEntity channel = mChannels.get(channelId);
        if (channel == null && channelId > 0) {
            loadChannelInfo(channelId);
        }
        return channel;
    }

    private void loadChannelInfo(final long channelId) {
        synchronized (mLoadingIds) {
            if (!mLoadingIds.add(channelId)) {
                return;
            }
        }
        getChannelLogic().getChannelInfo(channelId, new LogicCallback<ChannelInfoResultEntity>() {
            @Override
            public void onFinish(ChannelInfoResultEntity result) {
                if (result != null && result.channel != null) {
                    mChannels.put(channelId, result.channel);
                }
                done();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.d2(LOG_TAG, "[getChannelInfo] channelId=" + channelId + ", error=" + errorMsg);
                done();
            }

            private void done() {
                synchronized (mLoadingIds) {
                    mLoadingIds.remove(channelId);
                }
            }
        });
    }
}
