/*
 * Shows a login reward amount in a popup over the activity's content view. Construction inflates
 * the layout, wraps it in the popup and binds tvMoney and btnAction, which show needs. The action
 * button calls the listener's doAction and leaves the popup open, while the close icon dismisses
 * it and then reports onClose. hide here reports nothing, so a hide called from code gives the
 * listener no callback.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.MoneyUtil;

public class NewerRewardLoginDialog {
	public interface ActionListener {
		void doAction();
		void onClose();
	}

	@BindView(R.id.tv_money)
	TextView tvMoney;

	@BindView(R.id.btn_action)
	Button btnAction;

	private View mContentView;
	private CommonPopupWindow popupWindow;

	private Activity mActivity;
	private ActionListener mActionListener;

	public NewerRewardLoginDialog(@NonNull Activity activity, ActionListener actionListener) {
		mActivity = activity;
		mActionListener = actionListener;
		mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_voice_newer_reward_login, null);
		popupWindow = new CommonPopupWindow(mContentView, -1, -1);
		popupWindow.setType(2);
		ButterKnife.bind(this, mContentView);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	@OnClick(R.id.iv_close)
	public void onClickClose() {
		// The popup is dismissed before onClose, so the listener sees it already gone.
		hide();
		if (mActionListener != null) {
			mActionListener.onClose();
		}
	}

	public void hide() {
		popupWindow.dismiss();
	}

	@OnClick(R.id.btn_action)
	public void onClickAction() {
		if (mActionListener != null) {
			mActionListener.doAction();
		}
	}

	public void show(long reward) {
		// MoneyUtil formats the amount before it is displayed.
		tvMoney.setText(MoneyUtil.formatMoney(reward));
		popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
	}
}
