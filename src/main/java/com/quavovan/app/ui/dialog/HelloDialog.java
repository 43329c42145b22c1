/*
 * Shows a dialog with a transparent background that lists users in a three-column grid. The
 * constructor inflates and binds the views before anything touches mListView. onShow builds an
 * adapter from the supplied list, and the hello button hides the dialog.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.ui.adapter.HelloUserAdapter;
import com.quavovan.app.ui.base.BaseDialog;

import java.util.List;

public class HelloDialog extends BaseDialog<List<UserInfoEntity>> {
	@BindView(R.id.list)
	RecyclerView mListView;

	public HelloDialog(Activity activity) {
		super(activity);
		setContentView(R.layout.dialog_hello);
		// This must follow setContentView, because binding looks up views in that content;
		// mListView stays null until it runs.
		ButterKnife.bind(this);
		setContentBackgroundColor(android.R.color.transparent);
		mListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
	}

	@Override
	protected void onShow(List<UserInfoEntity> usersInfo) {
		// Each show installs a new adapter in place of the previous one, so earlier data isn't
		// kept.
		HelloUserAdapter adapter = new HelloUserAdapter(getContext(), usersInfo);
		mListView.setAdapter(adapter);
	}

	@OnClick(R.id.hello)
	void onHelloClick() {
		hide();
	}
}
