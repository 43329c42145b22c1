/*
 * Common activity base: onCreate registers the instance on the default EventBus and onDestroy
 * unregisters it, so the onEvent handlers below only run between those calls. It also keeps a
 * lazily built loading dialog, a list of BaseLogic objects that are unsubscribed on destroy, and a
 * cached logged-in uid. It records itself as the application's topActivity while resumed.
 * Subclasses can return false from needChangeStatusBar to keep the default status bar colour.
 */
package com.quavovan.app.ui.base;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.StatusBarUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

	protected final String LOG_TAG = "[" + this.getClass().getSimpleName() + "] ";
	private MaterialDialog mLoadingDialog;
	private List<BaseLogic> mLogicList;
	/**
	 * Tracks the resumed state: true after onResume, false after onPause.
	 */
	public boolean isActivityVisible = false ;
	/**
	 * Cached uid; 0 or less means unknown, so getLocalUid asks AuthManager again.
	 */
	private long loginedUid ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		if(needChangeStatusBar()) {
			StatusBarUtil.setStatusBarColor(this, R.color.mh_top);
		}
	}

	/**
	 * Registered logics are unsubscribed in onDestroy; the list is created on the first add.
	 */
	public void addLogic(BaseLogic logic) {
		if (mLogicList == null) mLogicList = new ArrayList<>();
		mLogicList.add(logic);
	}

	protected void addFragment(int containerId, Fragment fragment) {
		FragmentTransaction fragmentTransation = getFragmentManager().beginTransaction();
		fragmentTransation.add(containerId, fragment);
		fragmentTransation.commit();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setTranslucentStatus() {
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	/**
	 * Built once and reused until onPause drops it; the next show after that builds a fresh
	 * dialog.
	 */
	private final MaterialDialog getLoadingDialog() {
		if (mLoadingDialog == null) mLoadingDialog = new MaterialDialog.Builder(this)
				.theme(Theme.LIGHT)
				.content(R.string.tips_loading_data)
				.progress(true, 0)
				.build();
		return mLoadingDialog;
	}

	protected final void showLoadingDialog(String content) {
		getLoadingDialog().setContent(content);
		showLoadingDialog();
	}

	protected final void showLoadingDialog(int resId) {
		showLoadingDialog(getString(resId));
	}

	protected final void showLoadingDialog() {
		// Any exception thrown by show is swallowed, so a failed show leaves no dialog on screen
		// and the caller sees no error.
		try {
			getLoadingDialog().show();
		} catch (Exception e) {
		}
	}

	protected final void hideLoadingDialog() {
		// Returns early so hiding never builds a dialog that was not shown.
		if (mLoadingDialog == null) return;
		getLoadingDialog().hide();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoadingDialog();
		final EventBus eventBus = EventBus.getDefault();
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		if (mLogicList != null && mLogicList.size() > 0) {
			for (BaseLogic logic : mLogicList) {
				logic.unsubscribe();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ReportUtil.onPause(this, this.getClass().getSimpleName());
		MyApplication application = (MyApplication) this.getApplication();
		// Clears the shared reference only if it still points here, so a reference already taken
		// by another activity is kept.
		if(application.appContext.topActivity != null && application.appContext.topActivity == this) {
			application.appContext.topActivity = null ;
		}
		// Dismissed and nulled rather than hidden, so a paused activity holds no dialog window.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		isActivityVisible = false ;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ReportUtil.onResume(this, this.getClass().getSimpleName());
		MyApplication application = (MyApplication) this.getApplication();
		application.appContext.topActivity = this ;
		isActivityVisible = true ;
	}

	public long getLocalUid() {
		// A lookup result of 0 or less is not cached, so each call retries until a positive uid is
		// returned.
		if(this.loginedUid <= 0) {
			loginedUid = AuthManager.getLoginedUserUid(this);
		}
		return loginedUid;
	}

	/**
	 * Any API change event closes the activity.
	 */
	public void onEvent(ApiChangedEvent apiChangedEvent) {
		finish();
	}

	public void onEvent(LoginEvent loginEvent) {
		loginedUid = AuthManager.getLoginedUserUid(this);
	}

	/**
	 * Resetting to 0 makes the next getLocalUid call query AuthManager again.
	 */
	public void onEvent(LogoutEvent loginEvent) {
		loginedUid = 0 ;
	}
	
	public boolean needChangeStatusBar() {
		return true ;
	}
	
}
