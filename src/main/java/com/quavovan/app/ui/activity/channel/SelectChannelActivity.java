/*
 * Shows a list of channels, lets the user choose one, and returns the choice to the caller.
 * onCreate sets up a RecyclerView with a header and a quick adapter. loadData then fetches
 * channels through ChannelLogic, drops the sysFix ones and replaces the adapter's data. Tapping a
 * row puts that ChannelEntity into the launching intent and finishes with RESULT_OK.
 */
package com.quavovan.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelActivity extends BaseToolbarSwipBackActivity {

	@BindView(R.id.rv_channel_list)
	RecyclerView rvItemList;

	private ItemListAdapter mAdapter;

	private ChannelLogic mChannelLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_channel);
		ButterKnife.bind(this);
		setTitle("选择频道");

		rvItemList.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new ItemListAdapter();
		View headView = getLayoutInflater().inflate(R.layout.layout_select_channel_head, null, false);
		mAdapter.setHeaderView(headView);
		rvItemList.setAdapter(mAdapter);
		mChannelLogic = LogicFactory.getChannelLogic(this);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ChannelEntity item = mAdapter.getItem(position);
				// The launching intent itself is reused as the result, so its original extras come
				// back along with the chosen channel under "channel_entity".
				Intent data = getIntent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("channel_entity", item);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		loadData();
	}

	private void loadData() {
		mChannelLogic.getChannelList(null, new LogicCallback() {
			@Override
			public void onFinish(Object data) {
				// The result arrives as a plain Object and is cast here, so any other type would
				// throw.
				showChannels((ChannelListResultEntity) data);
			}

			public void showChannels(ChannelListResultEntity result) {
				// A null or empty result returns early, leaving whatever list was shown before.
				if (result == null || result.channels == null || result.channels.size() == 0) {
					return;
				}
				List<ChannelEntity> channelShows = new ArrayList<>();
				for (ChannelEntity channel : result.channels) {
					// Channels flagged sysFix are never offered, e.g. of five channels with two
					// flagged, three rows appear.
					if (!channel.sysFix) {
						channelShows.add(channel);
					}
				}

				// The adapter's own list is cleared and refilled in place, then redrawn in one go.
				mAdapter.getData().clear();
				mAdapter.getData().addAll(channelShows);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int errno, String errmsg) {
				// On error only the message is shown, and the list stays as it was.
				ToastUtils.showToast(errmsg);
			}
		});
	}

	public class ItemListAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

		public ItemListAdapter() {
			super(R.layout.layout_select_channel_item);
		}

		@Override
		protected void convert(BaseViewHolder helper, ChannelEntity item) {
			ImageView imageViewIcon = (ImageView) helper.getView(R.id.iv_icon);
			// Each row binds just the channel icon and its title.
			ImageViewUtils.displayAvatra80(item.icon, imageViewIcon);
			helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.title));
		}

	}

}
