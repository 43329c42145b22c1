/*
 * Batch of per-channel newest counts, one entry per channel id.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class ChannelNumsResultEntity {
    public List<ChannelNumEntity> nums;
}
