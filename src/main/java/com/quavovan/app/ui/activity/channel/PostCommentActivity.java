/*
 * Lets the user write a comment or a reply and returns it to the caller as an activity result. The
 * "extra_comment_type" extra picks the mode in initView: 0 shows a gift spinner whose choice flows
 * through setGiftCount into giftCount, the price label and the hint, while any other value hides
 * the gift row. The send menu item calls sendComment, which checks text and gift, puts both in the
 * result and finishes.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

import java.util.ArrayList;

public class PostCommentActivity extends BaseToolbarSwipBackActivity {

	private static final int COMMENT_MAX_COUNT = 140;

	@BindView(R.id.et_content)
	EditText editTextContent;
	@BindView(R.id.tv_content_limit)
	TextView textViewContentLimit;
	@BindView(R.id.tv_gift_price)
	TextView textViewGiftPrice;

	@BindView(R.id.sp_gift_count)
	Spinner spinnerGiftCount;

	@BindView(R.id.ll_gift)
	ViewGroup viewGroupGift;

	private ArrayAdapter listAdapterGiftCount;

	/**
	 * Stays 0 in reply mode, because only comment mode installs the spinner listener that changes
	 * it.
	 */
	private int giftCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_comment);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_send, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_send) {
			sendComment();
		}
		return false;
	}

	private void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
		// Each gift costs 10 coins in the label, so choosing 10 shows "100金币" (coins), and the
		// hint changes to say that many flowers were given.
		textViewGiftPrice.setText(giftCount * 10 + "金币");
		if (giftCount > 0) {
			editTextContent.setHint("赠送了" + giftCount + "朵鲜花");
		} else {
			editTextContent.setHint("写评论");
		}
	}

	private void initView() {
		int type = getIntent().getIntExtra("extra_comment_type", 0);
		if (type == 0) {
			setTitle("写评论");
			editTextContent.setHint("写评论");
			listAdapterGiftCount = new ArrayAdapter<String>(this,
					R.layout.spinner_comment_gift_count, R.id.sp_item_text, new ArrayList<String>());
			// The spinner items are strings that onItemSelected parses back to an int, so every
			// entry must stay numeric.
			listAdapterGiftCount.add("0");
			listAdapterGiftCount.add("1");
			listAdapterGiftCount.add("10");
			listAdapterGiftCount.setDropDownViewResource(R.layout.spinner_comment_gift_count_dropdown);
			spinnerGiftCount.setAdapter(listAdapterGiftCount);
			spinnerGiftCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String item = (String) listAdapterGiftCount.getItem(position);
					setGiftCount(Integer.valueOf(item));
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					setGiftCount(0);
				}
			});
		} else {
			viewGroupGift.setVisibility(View.GONE);
			setTitle("写回复");
			editTextContent.setHint("写回复");
		}

		editTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter only displays the length, e.g. 12 characters shows "12/140".
				textViewContentLimit.setText(editTextContent.getText().length() + "/" + COMMENT_MAX_COUNT);
			}

		});
	}

	private void sendComment() {
		final String content = editTextContent.getText().toString();
		// Sending is refused only when there is neither text nor a gift; a gift alone is enough.
		if (StringUtils.isEmpty(content) && giftCount <= 0) {
			ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
			return;
		}
		String resultContent = content;
		if (giftCount > 0 && StringUtils.isEmpty(content)) {
			// With a gift and an empty box the hint becomes the content, so sending 10 gifts with
			// no text returns "赠送了10朵鲜花" as the comment.
			resultContent = editTextContent.getHint().toString();
		}
		Intent intent = new Intent();
		intent.putExtra("extra_comment_content", resultContent);
		intent.putExtra("extra_comment_gift_count", giftCount);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
