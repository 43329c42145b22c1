/*
 * Hands a list of posts to BaseQuickAdapter; convert is empty, so no post field is written into
 * any row view.
 */
package com.quavovan.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.List;

public class VoiceDetailPostListAdapter  extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

    public VoiceDetailPostListAdapter(List<PostEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostEntity item) {

    }


}
