/*
 * Fragment base that mirrors BaseActivity: it registers on the default EventBus in
 * onActivityCreated and unregisters in onDestroy. It keeps a uid cached from AuthManager that
 * login and logout events refresh or clear, and owns a lazily built loading dialog that onPause
 * dismisses and drops.
 */
package com.quavovan.app.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

	public final String LOG_TAG = "[" + this.getClass().getSimpleName() + "]";
	private MaterialDialog mLoadingDialog;
	private long loginedUid ;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		final EventBus eventBus = EventBus.getDefault();
		// The check covers a fragment destroyed before onActivityCreated ran, when it was never
		// registered.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	public long getLocalUid() {
		// Only positive uids stay cached; 0 or less triggers a fresh lookup on each call.
		if(this.loginedUid <= 0) {
			this.loginedUid = AuthManager.getLoginedUserUid(this.getContext());
		}
		return this.loginedUid;
	}

	public void onEvent(LoginEvent loginEvent) {
		this.loginedUid = AuthManager.getLoginedUserUid(this.getContext());
	}

	public void onEvent(LogoutEvent loginEvent) {
		this.loginedUid = 0 ;
	}

	private final MaterialDialog getLoadingDialog() {
		if (mLoadingDialog == null) mLoadingDialog = new MaterialDialog.Builder(getContext())
				.theme(Theme.LIGHT)
				.content(R.string.tips_loading_data)
				.progress(true, 0)
				.build();
		return mLoadingDialog;
	}

	public final void showLoadingDialog() {
		getLoadingDialog().show();
	}

	public final void hideLoadingDialog() {
		// Skips when no dialog was built or it is already not showing.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing())return ;
		getLoadingDialog().hide();
	}
}
