/*
 * Shows a menu of post-audit results built from the client config and passes the chosen entry to
 * an ActionListener. The constructor inflates the layout, binds rvItemList, gets the ApiLogic and
 * attaches a vertical list adapter. A tap on any row other than the cancel entry reports that
 * item, and every tap then hides the popup. show fills the adapter only on its first successful
 * call, with the config entries that have negative codes followed by a cancel entry with code
 * 1000.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.vo.PostAuditRetItemVO;

import java.util.ArrayList;
import java.util.List;

public class PostAuditMenuDialog {
	public interface ActionListener {
		void doAction(PostAuditRetItemVO item);
	}

	/**
	 * Renders each PostAuditRetItemVO as one row of layout_post_audit_menu_item and sets only
	 * tv_desc, from desc passed through StringUtils.ensureNotEmpty.
	 */
	public class ItemListAdapter extends BaseQuickAdapter<PostAuditRetItemVO, BaseViewHolder> {
		public ItemListAdapter() {
			super(R.layout.layout_post_audit_menu_item);
		}

		@Override
		protected void convert(BaseViewHolder helper, PostAuditRetItemVO item) {
			helper.setText(R.id.tv_desc, StringUtils.ensureNotEmpty(item.desc));
		}
	}

	@BindView(R.id.rv_item_list)
	RecyclerView rvItemList;

	private View mContentView;
	private CommonPopupWindow popupWindow;

	private ApiLogic mApiLogic;

	private Activity mActivity;
	private ActionListener mActionListener;
	private ItemListAdapter mAdapter;

	public PostAuditMenuDialog(@NonNull Activity activity, ActionListener actionListener) {
		mActivity = activity;
		mActionListener = actionListener;
		mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_post_audit_menu, null);
		popupWindow = new CommonPopupWindow(mContentView, -1, -1);
		popupWindow.setType(2);
		// Binding must come before the rvItemList calls below, which would otherwise hit a null
		// field.
		ButterKnife.bind(this, mContentView);
		mApiLogic = LogicFactory.getApiLogic(activity);
		rvItemList.setLayoutManager(new LinearLayoutManager(activity));
		mAdapter = new ItemListAdapter();
		rvItemList.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				PostAuditRetItemVO item = mAdapter.getItem(position);
				// code 1000 is the cancel entry
				if (item.code != 1000 && mActionListener != null) {
					mActionListener.doAction(item);
				}
				// The popup hides for every tapped row, including cancel and when no listener is
				// set.
				PostAuditMenuDialog.this.hide();
			}
		});
	}

	@OnClick(R.id.vg_main)
	public void onClickClose() {
		hide();
	}

	public void hide() {
		popupWindow.dismiss();
	}

	public void show() {
		ClientConfig clientConfig = mApiLogic.getClientConfig();
		// If the config map is absent or empty, only a toast is shown and the popup stays hidden.
		if (clientConfig.postAuditRet == null || clientConfig.postAuditRet.isEmpty()) {
			ToastUtils.showToast("没有审核菜单，请重新登录！");
		} else {
			// This guard loads the list once, so later config changes don't reach an instance that
			// has already filled it.
			if (mAdapter.getData().isEmpty()) {
				List<PostAuditRetItemVO> data = new ArrayList<>();
				// For example, keys -2, -1 and 5 give rows for -2 and -1 only, in the map's key
				// iteration order, then the cancel row; with no negative keys the menu holds only
				// cancel.
				for (int code : clientConfig.postAuditRet.keySet()) {
					if (code < 0) {
						data.add(new PostAuditRetItemVO(code, clientConfig.postAuditRet.get(code)));
					}
				}

				data.add(new PostAuditRetItemVO(1000, "取消"));
				// The rows are added into the adapter's own data list and then announced, rather
				// than replacing the list.
				mAdapter.getData().addAll(data);
				mAdapter.notifyDataSetChanged();
			}
			popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
		}
	}
}
