/*
 * Shows the channel list tab. When the view is created it binds the views, loads cached Channel
 * rows into an id-keyed map, and then asks ChannelLogic for the list, passing the cached ids and
 * newest timestamps. A non-empty result replaces the adapter data, is merged into the cache, and
 * triggers a count refresh, which swipe-to-refresh also runs. The count refresh updates cached
 * channels whose incoming timestamp is newer and copies cached counts onto the shown entities.
 * Tapping an item opens its detail and clears its unread count in both places.
 */
package com.quavovan.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Channel;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.repository.ChannelRepository;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelFragment extends MainTabFragment{


	private static final String LOG_TAG = "[ChannelFragment]";


	@BindView(R.id.view_top)
	View viewTop;

	@BindView(R.id.toobar_home_title)
	TextView tvHomeTitle;

	@BindView(R.id.rv_item_list)
	RecyclerView rvItemList;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;


	private FragmentActivity mContext;
	private ChannelLogic mChannelLogic;
	private ChannelRepository mChannelRepos;

	/**
	 * Cache of persisted channels keyed by id, shared by the load, merge, refresh and click paths.
	 * Changes made to a Channel here are written back with insertOrUpdate.
	 */
	private Map<Long,Channel> mChannelInfoMap = new HashMap<Long,Channel>();



	private HeadViewHolder mHeadViewHolder;
	private ItemListAdapter mAdapter;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View retView = inflater.inflate(R.layout.frag_channel, container, false);

		// Must run before initViews, because it fills the @BindView fields that initViews uses.
		ButterKnife.bind(this, retView);

		mContext = getActivity();
		mChannelLogic = LogicFactory.getChannelLogic(mContext);
		mChannelRepos = RepositoryFactory.createChannelRepository();


		// Order matters. initViews creates mAdapter, which the loadData callbacks use.
		// loadLocalData must fill the cache before loadData builds its timestamp string from it.
		initViews();
        loadLocalData();
		loadData();



		return retView;
	}




	private void initViews(){
		adjustTopView(mContext, viewTop);
		tvHomeTitle.setText(R.string.title_channel);


		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		rvItemList.setLayoutManager(linearLayoutManager);
		mHeadViewHolder = new HeadViewHolder();
		mAdapter = new ItemListAdapter();
		// The header view sits above the channel rows inside the same adapter.
		mAdapter.setHeaderView(mHeadViewHolder.contentView);
		rvItemList.setAdapter(mAdapter);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshNums();
			}
		});

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ChannelEntity channelEntity = mAdapter.getItem(position);
				Navigator.getInstance().gotoChannelDetail(mContext, channelEntity);
				// Only an item with unread updates is reset: its count goes to 0 and its timestamp
				// to now. For a cached channel this is persisted, so later getTimeStampStr calls
				// report the tap time for it.
				if( channelEntity.newestCount > 0 ) {
					channelEntity.newestCount = 0;
					channelEntity.newestTimestamp = System.currentTimeMillis();
					mAdapter.notifyDataSetChanged();
					Channel channel = mChannelInfoMap.get(channelEntity.id);
					if( channel != null ) {
						channel.setNewestTimestamp(channelEntity.newestTimestamp);
						channel.setNewestCount(channelEntity.newestCount);
						mChannelRepos.insertOrUpdate(channel);
					}
				}
				// The event is reported on every tap, whether or not the count was reset.
				ReportUtil.reportEventAndSrc(mContext, "enter_channel", String.valueOf(channelEntity.id) );
			}
		});
	}



    /**
     * 加载本地缓存信息
     */
	private void loadLocalData() {
	    // A null or empty result leaves the map unchanged. If ids repeat, the last row wins.
	    List<Channel> channelLst = mChannelRepos.queryAll(Channel.class);
        if( channelLst != null && channelLst.size() > 0 ) {
            for(Channel channel:channelLst) {
                mChannelInfoMap.put(channel.getId(), channel);
            }
        }
	}

	/**
	 * Joins id_timestamp pairs with commas. For example, channels 3 (timestamp 100) and 7
	 * (timestamp 250) give "3_100,7_250", in HashMap iteration order, which is not fixed. The
	 * substring drops the trailing comma. Returns null when nothing is cached.
	 */
	private String getTimeStampStr() {
        if( mChannelInfoMap.size() == 0 ) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Collection<Channel> channelLst = mChannelInfoMap.values();
        for( Channel channel: channelLst) {
            sb.append(channel.getId() + "_" + channel.getNewestTimestamp() + ",");
        }
        String str = sb.substring(0, sb.length() - 1);
        return str;
    }


    /**
     * 将数据返回的数据保存本地
     */
    private void updateLocalData() {
        // Merges the displayed list into the cache. Unknown ids get a new Channel; known ones are
        // overwritten only when the entity's timestamp is strictly newer. Each changed channel is
        // persisted.
        List<ChannelEntity> channelEntityLst = mAdapter.getData();
        if( channelEntityLst == null || channelEntityLst.size() == 0 ) {
            return;
        }
        for( ChannelEntity channelEntity: channelEntityLst) {
            Channel channel = mChannelInfoMap.get(channelEntity.id);
            boolean update = false;
            if( channel == null ) {
                channel = new Channel();
                channel.setId(channelEntity.id);
                mChannelInfoMap.put(channelEntity.id, channel);
                update = true;
            } else if( channel.getNewestTimestamp() < channelEntity.newestTimestamp ) {
                update = true;
            }
            if( update ) {
                channel.setTitle( channelEntity.title);
                channel.setNewestTimestamp(channelEntity.newestTimestamp);
                channel.setNewestCount(channelEntity.newestCount);
                channel.setLastUpdateTime(channelEntity.lastUpdateTime);
                mChannelRepos.insertOrUpdate(channel);
            }
        }
    }



	private void loadData() {
        String timeStampStr = getTimeStampStr();

		// The result is cast to ChannelListResultEntity. A null or empty list returns early and
		// leaves the current items on screen.
		mChannelLogic.getChannelList(timeStampStr, new LogicCallback() {
			@Override
			public void onFinish(Object object) {
				ChannelListResultEntity resultEntity = (ChannelListResultEntity)object;
				handleResult(resultEntity);

			}

			public void handleResult(ChannelListResultEntity resultEntity) {
				if( resultEntity == null || resultEntity.channels == null || resultEntity.channels.size() == 0 ) {
					return;
				}
                // Replaces the adapter's list in place. updateLocalData runs before refreshNums so
                // the refresh finds the new channels in the map.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(resultEntity.channels);
                mAdapter.notifyDataSetChanged();

                updateLocalData();
                refreshNums();
			}

			@Override
			public void onError(int code, String msg) {
				ToastUtils.showToast(msg);
			}
		});
	}

	private void refreshNums() {

        String timeStampStr = getTimeStampStr();
		
		mChannelLogic.refreshNums(timeStampStr, new LogicCallback() {
			@Override
			public void onFinish(Object object) {
				ChannelNumsResultEntity resultEntity = (ChannelNumsResultEntity)object;
				handleResult(resultEntity);
			}

			public void handleResult(ChannelNumsResultEntity resultEntity) {
				// Stops the swipe spinner before the empty-result check, so it also ends when
				// there is nothing to apply. onError stops it as well.
				swipeRefresh.setRefreshing(false);

				if( resultEntity == null || resultEntity.nums == null || resultEntity.nums.size() == 0 ) {
					return;
				}

                // Counts apply only to channels already cached, and only when the incoming
                // timestamp is newer. For example, cached 200 with incoming 180 keeps the cached
                // count.
                for( ChannelNumEntity channelNumEntity:resultEntity.nums ) {
                    Channel channel = mChannelInfoMap.get(channelNumEntity.id);
                    if( channel != null && channel.getNewestTimestamp() < channelNumEntity.newestTimestamp ) {
                        channel.setNewestCount(channelNumEntity.newestCount);
                        channel.setNewestTimestamp(channelNumEntity.newestTimestamp);
                        mChannelRepos.insertOrUpdate(channel);
                    }
                }

                // Copies cached values onto every shown entity that has a cached match, so the
                // list shows the cache whether or not this response changed it.
                List<ChannelEntity> channelEntityLst = mAdapter.getData();
                for( ChannelEntity channelEntity:channelEntityLst ) {
                    Channel channel = mChannelInfoMap.get(channelEntity.id);
                    if( channel != null ) {
                        channelEntity.newestTimestamp = channel.getNewestTimestamp();
                        channelEntity.newestCount = channel.getNewestCount();
                    }
                }
                mAdapter.notifyDataSetChanged();

			}

			@Override
			public void onError(int code, String msg) {
				swipeRefresh.setRefreshing(false);
				ToastUtils.showToast(msg);
			}
		});
	}






	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onHide() {
		super.onHide();
	}




	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	/**
	 * Inflates the list header without a parent and binds it; contentView is handed to the adapter
	 * as its header.
	 */
	public class HeadViewHolder {

		View contentView;

		HeadViewHolder(){
			contentView = getLayoutInflater().inflate(R.layout.layout_channel_list_header, null, false);
			ButterKnife.bind(this, contentView);
		}

	}

	public class ItemListAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

		public ItemListAdapter() {
			super(R.layout.layout_channel_item);
		}

		/**
		 * Fills one row: the icon goes through ImageViewUtils, and the title passes through
		 * ensureNotEmpty before it is set.
		 */
		@Override
		protected void convert(BaseViewHolder helper, ChannelEntity item) {
			ImageView imageView = helper.getView(R.id.iv_icon);
			ImageViewUtils.displayAvatra80(item.icon, imageView);
			helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.title));

		}
	}


}
