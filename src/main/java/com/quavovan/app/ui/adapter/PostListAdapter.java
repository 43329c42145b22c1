/*
 * Adds lookups and in-place updates keyed by postId on top of BaseQuickAdapter; convert is empty,
 * so rows receive no per-item data here.
 */
package com.quavovan.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.Iterator;
import java.util.List;

public class PostListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

    public PostListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostEntity item) {

    }

    /**
     * Scans the list in order and returns the first post with a matching postId, or null when none
     * matches or the list is empty.
     */
    public PostEntity getPostEntityById(long postId) {
        List<PostEntity> list = this.getData();
        if(list.size()>0){
            for(PostEntity item: list){
                if(item.postId==postId){
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * An actionLiked of 0 unlikes and any other value likes; for example, unliking a post whose
     * likedCount is 0 leaves it at 0 because of the clamp, and liking it then gives 1.
     */
    public void handlePostLike(long postId, int actionLiked) {
        int position = -1;
        List<PostEntity> list = getData();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PostEntity item = list.get(i);
                if (item.postId == postId) {
                     position = i;
                    // 0 means the post was unliked
                    if (actionLiked == 0) {
                        item.hasLiked = false;
                        item.likedCount -= 1;
                        item.likedCount = Math.max(0, item.likedCount);
                    } else {
                        item.hasLiked = true;
                        item.likedCount += 1;
                    }
                    break;
                }
            }
        }
        if(position>=0) {
            // Adapter positions count header views too, so the data index is shifted by the header
            // count before the change is reported.
            notifyItemChanged(position+getHeaderLayoutCount());
        }
    }

    /**
     * 根据postId删除Post
     * @param postId
     */
    public void handlePostDelete(long postId) {
        // Removes only the first match, using the iterator so the list is not changed during a
        // for-each loop.
        List<PostEntity> list = getData();
        if (list != null && !list.isEmpty()) {
            boolean deleted = false;
            Iterator<PostEntity> iterator = list.iterator();
            while(iterator.hasNext()) {
                PostEntity item = iterator.next();
                if (item.postId == postId) {
                    deleted = true;
                    iterator.remove();
                    break;
                }
            }
            // Issues a full refresh because every position after the removed item shifts down by
            // one.
            if (deleted) {
                notifyDataSetChanged();
            }
        }
    }
}
