/*
 * Shows posts that are still uploading ahead of the finished posts held in the base list. Uploads
 * are kept in an id-keyed map in insertion order, and a map index is found by turning the key set
 * into an array and scanning it. Progress updates turn an upload id into a map index, and the
 * subclass then turns that index into an adapter position before refreshing that one row. When an
 * upload finishes, its post moves from the map to the end of the finished list.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.upload.UploadEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseUploadPostAdapter<Holder extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<PostEntity, Holder> {

    /**
     * LinkedHashMap keeps insertion order, so turning its key set into an array gives stable
     * indexes that match the order of the upload rows.
     */
    private Map<Long, UploadEntity<PostEntity>> mUploadingPostMap = new LinkedHashMap<>();

    public BaseUploadPostAdapter(Context ctx, List<PostEntity> initList) {
        super(ctx, initList);
    }

    protected final int getUploadingSize() {
        return mUploadingPostMap.size();
    }

    /**
     * 增量刷新item
     *
     * @param uploadEntity
     */
    public void updateProgress(UploadEntity<PostEntity> uploadEntity) {
        // If the id is the third entry, the index is 2, and the subclass offset turns it into the
        // adapter position to refresh.
        int index = getIndexAtUploadingLinkedMap(uploadEntity.getId());
        int position = getUpdateProgressPostition(index);
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
            Logger.i("update position is " + position);
        }

    }



    /**
     * 增量刷新item
     *
     * @param uploadEntity
     * @param layoutManager
     */
    @Deprecated
    public void updateProgress(UploadEntity<PostEntity> uploadEntity, LinearLayoutManager layoutManager) {
        int index = getIndexAtUploadingLinkedMap(uploadEntity.getId());
        int position = getUpdateProgressPostition(index);
        // Only rows inside the visible range from the layout manager get refreshed, e.g. with rows
        // 4 to 9 visible, a progress change at position 12 is ignored.
        if (position != RecyclerView.NO_POSITION) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (position >= first && position <= last) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Scans the entries in insertion order and matches on each stored entity's own id, not on the
     * map key. Returns -1 when no entry matches.
     */
    private final int getIndexAtUploadingLinkedMap(long entityId) {
        Set<Long> keySet = mUploadingPostMap.keySet();
        Long[] result = keySet.toArray(new Long[0]);
        for (int i = 0; i < result.length; i++) {
            UploadEntity<PostEntity> value = mUploadingPostMap.get(result[i]);
            if (value.getId() == entityId) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Ignores ids that are not uploading. Otherwise the post is appended after the existing
     * finished posts, and the whole list is refreshed because every row position shifts.
     */
    public void setUploadFinished(long entityId) {
        UploadEntity<PostEntity> uploadEntity = mUploadingPostMap.get(entityId);
        if (uploadEntity != null) {
            mUploadingPostMap.remove(entityId);
            appendItemWithoutNotify(uploadEntity.getData());
            notifyDataSetChanged();
        }
    }

    /**
     * Gives 0 for rows that are not upload rows.
     */
    protected int getProgressPercent(int position) {
        UploadEntity<PostEntity> entity = getUploadEntity(position);
        if (entity != null) {
            return entity.getPercent();
        }
        return 0;
    }

    public final UploadEntity getUploadEntity(int position) {
        int realIndex = getUploadingIndex(position);
        if (realIndex != -1) {
            // Keys are turned into an array each time so the position-based index can select an
            // entry from the ordered map.
            Long[] uploadingArrayKeys = mUploadingPostMap.keySet().toArray(new Long[0]);
            Long key = uploadingArrayKeys[realIndex];
            return mUploadingPostMap.get(key);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Upload rows and finished rows together, e.g. 2 uploads plus 5 posts gives 7.
        return super.getItemCount() + mUploadingPostMap.size();
    }

    @Override
    public PostEntity getItem(int position) {
        if (position < 0 || position >= getItemCount())
            return null;
        // Positions below the upload count come from the map in insertion order. Later positions
        // are shifted down into the finished list, e.g. with 2 uploads, position 4 reads finished
        // item 2.
        if (position < mUploadingPostMap.size()) {
            Long[] uploadingArrayKeys = mUploadingPostMap.keySet().toArray(new Long[0]);
            Long key = uploadingArrayKeys[position];
            return mUploadingPostMap.get(key).getData();
        } else {
            return super.getItem(position - mUploadingPostMap.size());
        }
    }

    /**
     * Replaces every upload entry. If an id appears twice, the later entity replaces the earlier
     * one's value but keeps the earlier one's place in the order.
     */
    public void setUploadingList(List<UploadEntity<PostEntity>> uploadingvolist) {
        mUploadingPostMap.clear();
        for (UploadEntity<PostEntity> mUploadVo : uploadingvolist) {
            mUploadingPostMap.put(mUploadVo.getId(), mUploadVo);
        }
        notifyDataSetChanged();
    }


    /**
     * Treats the row before the uploads as a header, e.g. with 2 uploads, position 1 gives index
     * 0, position 2 gives index 1, and positions 0 or 3 give -1.
     */
    protected int getUploadingIndex(int position) {
        int realIndex = position - 1;
        if (realIndex >= 0 && realIndex < mUploadingPostMap.size()) {
            return realIndex;
        } else {
            return -1;
        }
    }

    protected boolean isUploading(int position) {
        return getUploadingIndex(position) != -1;
    }

    /**
     * Subclasses map a map index to the adapter position of that upload's row, adding any leading
     * rows they show.
     */
    protected abstract int getUpdateProgressPostition(int index);

    public boolean hasUploadingItem() {
        return mUploadingPostMap != null && mUploadingPostMap.size() > 0;
    }

}
