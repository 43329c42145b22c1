/*
 * Object-form paging cursor used by ChannelRecommendsResultEntity, holding one lastId.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelContextEntity {
    public long lastId;
}
