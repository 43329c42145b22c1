/*
 * Shows a web page from the intent extras "url", "title", "method" and "params": method "post"
 * sends params as the POST body, and anything else loads the URL through the client API's full-URL
 * helper. Links the page follows are intercepted: http ones are reloaded in place, other links are
 * handed to the system, and the close label appears after the first one. Back steps through the
 * WebView history before finishing, and "web_page_right_menu_type" picks an optional options menu.
 */
package com.quavovan.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.clientapi.DouHuaClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.event.CloseActivityEvent;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.NetworkUtil;

public class WebPageActivity extends BaseToolbarSwipBackActivity {

	public static final String METHOD_POST = "post";

	public static final int WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC = 1;
	public static final int WEB_PAGE_RIGHT_MENU_TYPE_MY_SALE_QRCODE = 2;
	/**
	 * 0 by default, which inflates no menu; 1 and 2 select the two menus in onCreateOptionsMenu.
	 */
	private int rightMenuType;

	@BindView(R.id.content_webview)
	WebView mWebView;

	@BindView(R.id.tv_close)
	TextView tvClose;
	private String mMethod;
	private String mParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		mMethod = getIntent().getStringExtra("method");
		mParams = getIntent().getStringExtra("params");
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		rightMenuType = getIntent().getIntExtra("web_page_right_menu_type", 0);
		setTitle(title);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {

			public void openExternalUrl(String url) {
				if (StringUtils.isEmpty(url)) {
					return;
				}

				Uri uri = Uri.parse(url);
				// startActivity throws when no app handles the URI; the error is swallowed, so the
				// page stays open.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links judged http are loaded through loadUrl, so they get the same URL expansion
				// as the first page; others go to openExternalUrl.
				if (NetworkUtil.isHttpProtocol(url)) {
					loadUrl(url);
				} else {
					openExternalUrl(url);
				}

				// Once a link has been followed, close lets the user leave without walking back
				// through the history.
				tvClose.setVisibility(View.VISIBLE);

				// Returning true stops the WebView from loading the URL itself.
				return true;
			}
		});
		// Hidden again when page progress reaches 100.
		showLoadingDialog();
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					hideLoadingDialog();
					setSupportProgressBarIndeterminateVisibility(false);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		if (METHOD_POST.equals(mMethod)) {
			// The POST path bypasses getFullUrl, so the url extra is used exactly as given.
			postUrl(url, mParams);
		} else {
			loadUrl(url);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (rightMenuType == WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC) {
			getMenuInflater().inflate(R.menu.menu_income_desc, menu);
		} else if (rightMenuType == WEB_PAGE_RIGHT_MENU_TYPE_MY_SALE_QRCODE) {
			getMenuInflater().inflate(R.menu.menu_my_sale_qrcode, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only the income-description item is handled; it opens another WebPageActivity-style page
		// via Navigator.
		if(id == R.id.action_income_desc) {
			Navigator.getInstance().gotoWebPage(this, getResources().getString(R.string.income_desc),
					"http://static.webapp.example/app/index.html#!/app/earnings-desc");
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so it walks the web history first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@OnClick(R.id.tv_back)
	void onClickBack() {
		handleBackPressed();
	}

	@OnClick(R.id.tv_close)
	void onClickFinish() {
		finish();
	}

	private void loadUrl(String url) {
		String fullUrl = DouHuaClientApi.getFullUrl(this, url);
		mWebView.loadUrl(fullUrl);
	}

	private void postUrl(String url, String params) {
		String body = StringUtils.ensureNotEmpty(params);
		// Params are passed through StringUtils.ensureNotEmpty, then encoded with the platform
		// default charset.
		mWebView.postUrl(url, body.getBytes());
	}

	public void onEvent(CloseActivityEvent event) {
		// Finishes only when the event names this class, compared by fully qualified class name.
		if (event.aClass.getName().equals(WebPageActivity.class.getName())) {
			finish();
		}
	}
}
