/*
 * Shows a red pack in two stages. The closed pack, vgOpen, appears first, and a tap on it swaps in
 * vgShow, which holds the amount, and sets hasOpen. Taps on the backdrop or the confirm icon are
 * ignored until hasOpen is set; after that they dismiss the popup and report onClose. show stores
 * the reward, writes its formatted count after a currency sign and places the popup over the
 * activity's content view.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.MoneyUtil;

public class OpenRedPackDialog {
	@BindView(R.id.tv_money_count)
	TextView tvMoneyCount;

	@BindView(R.id.vg_open)
	ViewGroup vgOpen;

	@BindView(R.id.vg_show)
	ViewGroup vgShow;

	/**
	 * Starts false; open sets it to true, and nothing in this class sets it back.
	 */
	private boolean hasOpen = false;

	private RewardInfoEntity rewardInfo;

	public interface ActionListener {
		void onClose();
	}

	private View mContentView;
	private CommonPopupWindow popupWindow;

	private Activity mActivity;
	private ActionListener mActionListener;

	public OpenRedPackDialog(Activity activity, ActionListener actionListener) {
		mActivity = activity;
		mActionListener = actionListener;
		mContentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_open_redpack, null);
		popupWindow = new CommonPopupWindow(mContentView, -1, -1);
		popupWindow.setType(2);
		ButterKnife.bind(this, mContentView);
	}

	@OnClick(R.id.vg_open)
	public void open() {
		vgOpen.setVisibility(View.GONE);
		vgShow.setVisibility(View.VISIBLE);
		hasOpen = true;
	}

	// Only closes once the red pack has been opened
	@OnClick({R.id.vg_main, R.id.iv_confirm})
	public void hide() {
		if (hasOpen) {
			popupWindow.dismiss();
			if (mActionListener != null) {
				mActionListener.onClose();
			}
		}
	}

	public void show(RewardInfoEntity rewardInfo) {
		this.rewardInfo = rewardInfo;
		// rewardInfo must be non-null, because its rewardCount is read directly.
		tvMoneyCount.setText("￥ " + MoneyUtil.formatMoney(rewardInfo.rewardCount));
		popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
	}
}
