/*
 * Channel requests passed straight to the REST client: channel details by id, a channel list by
 * type string, a channel's posts by last id and page size, and refreshed counts for several
 * channels. Results and errors reach the callback through BaseLogic, and the protected constructor
 * limits creation to this package and subclasses.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;

public class ChannelLogic extends BaseLogic {

    protected ChannelLogic(Context context) {
        super(context);
    }

    public void getChannelInfo(long channelId, final LogicCallback<ChannelInfoResultEntity> callback) {
        addSubscription(mRestClient.getChannelInfo(channelId), callback);
    }

    public void getChannelList(String type, final LogicCallback<ChannelListResultEntity> callback) {
        addSubscription(mRestClient.channelList(type), callback);
    }

    /**
     * lastid, pageSize and postType are forwarded unchanged, and no default is applied here.
     */
    public void getChannelPostList(long channelId, long lastid, int pageSize, String postType,
                                   final LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.channelPostList(
                channelId, lastid, pageSize, postType), callback);
    }

    /**
     * channelIds is a single String passed on as is, without being split or validated.
     */
    public void refreshNums(String channelIds, final LogicCallback<ChannelNumsResultEntity> callback) {
        addSubscription(mRestClient.channelRefreshNums(
                channelIds), callback);
    }
}
