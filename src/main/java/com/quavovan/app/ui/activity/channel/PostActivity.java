/*
 * Screen for writing a channel post. It collects text, an optional image, an unlock price, an
 * anonymous flag and sync options, then passes them to a subclass to publish. onCreate reads the
 * intent extras, creates the presenter and asks it for unlock prices. It then sets up the views
 * and seeds the price list with a free entry. The presenter answers through mViewCallback, which
 * rebuilds the price list and the spinner adapter. The spinner selection sets unlockPrice, which
 * onClickPublish later hands, together with the text and the parent post id, to the abstract
 * pubContent.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.presenter.ChannelPostPresenter;
import com.quavovan.app.service.PostExtraParams;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.view.IChannelPostView;
import com.quavovan.app.vo.PriceItemVO;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply image picking and the actual publish call; this class owns the form state they
 * read.
 */
public abstract class PostActivity extends BaseToolbarSwipBackActivity {
    /**
     * Marks the free option and the state where no price is selected; the price callback never
     * adds it, because it skips negative prices.
     */
    private static final int DEFAULT_UNLOCK_PRICE = -1;

    /**
     * Intent extra keys; onCreate reads the channel id, image path, type, room id, anonymous and
     * parent post id keys.
     */
    public static final String EXTRA_KEY_CHANNEL_ID = "channel_id";
    public static final String EXTRA_KEY_IMAGE_PATH = "image_path";
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_KEY_ROOM_ID = "room_id";
    public static final String EXTRA_KEY_CHANNEL_ENTITY = "channel_entity";
    public static final String EXTRA_KEY_TASK_INFO = "task_info";
    public static final String EXTRA_KEY_ANONYMOUS = "anonymous";
    public static final String EXTRA_KEY_ROOT_POST_ID = "rootPostId";
    public static final String EXTRA_KEY_PARENT_POST_ID = "parentPostId";
    public static final String EXTRA_KEY_IS_COMMENT = "is_comment";

    /**
     * Values for mType; TYPE_LIVE shows the sync-to-personal-page box, and any other value shows
     * the room list instead.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_MISSION = 2;

    @BindView(R.id.rl_publish)
    ViewGroup vgPublish;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.image)
    RoundedImageView mImageView;
    @BindView(R.id.image_flag)
    ImageView mImageFlagView;

    @BindView(R.id.sp_price)
    Spinner spPrice;
    @BindView(R.id.tv_price_tip)
    TextView tvPriceTip;

    @BindView(R.id.vg_task_info)
    ViewGroup vgTaskInfo;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_desc)
    TextView tvTaskDesc;

    @BindView(R.id.vg_check)
    ViewGroup vgCheck;
    @BindView(R.id.iv_check_flag)
    ImageView ivCheckFlag;

    @BindView(R.id.vg_anonymous)
    ViewGroup vgAnonymous;
    @BindView(R.id.iv_anonymous_flag)
    ImageView ivAnonymousFlag;

    @BindView(R.id.vg_room_list)
    ViewGroup vgRoomList;
    @BindView(R.id.gv_room_list)
    GridView gvRoomList;

    protected Activity mActivity;
    protected ChannelPostPresenter mPresenter;
    protected MaterialDialog mProgressDialog;

    protected long mChannelId;
    protected String mImagePath;
    protected int mType;
    protected long mRoomId;
    protected long mParentPostId;

    /**
     * dataList and tipsList stay index-aligned, so spinner position n selects dataList.get(n);
     * index 0 is always defaultPrice once the lists are filled.
     */
    private List<PriceItemVO> dataList = new ArrayList<>();
    private List<String> tipsList = new ArrayList<>();
    private ArrayAdapter<String> priceListAdapter;
    private PriceItemVO defaultPrice;
    public boolean mAnonymous = false;
    public Set<Long> syncPost2RoomIds = new HashSet<>();
    /**
     * Holds 0 or 1 and is toggled by onClickCheck.
     */
    public int syncPost2PersonalPage = 0;

    /**
     * The price handed to pubContent; it stays -1 until a spinner item is chosen.
     */
    private int unlockPrice = DEFAULT_UNLOCK_PRICE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post);

        mActivity = this;
        mChannelId = getIntent().getLongExtra(EXTRA_KEY_CHANNEL_ID, 0);
        mImagePath = getIntent().getStringExtra(EXTRA_KEY_IMAGE_PATH);
        mType = getIntent().getIntExtra(EXTRA_KEY_TYPE, TYPE_USER);
        mRoomId = getIntent().getLongExtra(EXTRA_KEY_ROOM_ID, 0L);
        mAnonymous = getIntent().getBooleanExtra(EXTRA_KEY_ANONYMOUS, false);
        mParentPostId = getIntent().getLongExtra(EXTRA_KEY_PARENT_POST_ID, 0L);

        // mViewCallback is set by a field initializer, so it is already non-null when it is passed
        // here.
        mPresenter = PresenterFactory.createChannelPostPresenter(mViewCallback);
        mPresenter.executeGetMessageUnlockPrices();

        mProgressDialog = createProgressDialog();

        updateImageView(mImagePath);
        // Caps the post text at 1000 characters.
        etContent.setFilters( new InputFilter[] { new InputFilter.LengthFilter(1000)});
        initView();
        resetData();
        // Publish clicks go through RxUtil instead of @OnClick, so vgPublish has no listener in
        // the binder.
        RxUtil.setupClicks(vgPublish, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClickPublish();
            }
        });
    }

    /**
     * The bar runs from 0 to 100. The key listener consumes the back press, and
     * checkAndCloseDialog decides whether to dismiss.
     */
    private MaterialDialog createProgressDialog() {
        // autoDismiss(false) keeps the dialog open after button presses, so only
        // checkAndCloseDialog can close it.
        return new MaterialDialog.Builder(this)
                .title(R.string.group_message_dialog_progress_wait)
                .autoDismiss(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                checkAndCloseDialog();
                            }
                            return true;
                        }
                        return false;
                    }
                })
                .progress(false, 100, true).build();
    }

    private void checkAndCloseDialog() {
        // The dialog closes only once progress reaches the 100 maximum; below that, a back press
        // just shows the wait toast.
        int process = mProgressDialog.getCurrentProgress();
        if (process < 100) {
            ToastUtils.showToast(mActivity, R.string.group_message_dialog_progress_wait);
        } else {
            mProgressDialog.dismiss();
        }
    }

    private void initView() {
        // The adapter gets its own empty list and copies tipsList through addAll, so later changes
        // to tipsList reach the spinner only through an explicit clear and addAll.
        priceListAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_private_chat_price_item, R.id.sp_item_text, new ArrayList<String>());
        priceListAdapter.addAll(tipsList);
        priceListAdapter.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        spPrice.setAdapter(priceListAdapter);
        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rejects positions outside dataList, such as a selection left over from before
                // the adapter was refilled.
                if(position < 0 || position >= dataList.size()) return;
                PriceItemVO priceItem = dataList.get(position);
                if(priceItem != null) {
                    unlockPrice = priceItem.price;
                }
                Logger.d2(LOG_TAG, "selected unlockPrice=" + unlockPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                unlockPrice = DEFAULT_UNLOCK_PRICE;
            }
        });
        UserLogic userLogic = new UserLogic(this);
        Account account = userLogic.loadLocalAccount();
        // pricing is only offered to accounts of level 10 and above
        if(account.getLevel() != null && account.getLevel() >= 10L) {
            spPrice.setVisibility(View.VISIBLE);
            tvPriceTip.setVisibility(View.VISIBLE);
        }

        // A live post starts with the personal-page flag at 0 and adds the current room to the
        // sync set when the room id is positive; other types start with the flag at 1.
        if (mType == TYPE_LIVE) {
            vgCheck.setVisibility(View.VISIBLE);
            vgRoomList.setVisibility(View.GONE);
            if (mRoomId > 0) {
                syncPost2RoomIds.add(mRoomId);
            }
        } else {
            vgCheck.setVisibility(View.GONE);
            vgRoomList.setVisibility(View.VISIBLE);
            syncPost2PersonalPage = 1;
        }
    }

    /**
     * defaultPrice is created once and reused, so repeated resets keep the same free entry at
     * index 0.
     */
    private void resetData() {
        if(defaultPrice == null) {
            defaultPrice = new PriceItemVO(DEFAULT_UNLOCK_PRICE, mActivity.getString(R.string.private_chat_tips_price_free));
        }
        dataList.clear();
        dataList.add(defaultPrice);
        tipsList.clear();
        for(PriceItemVO item : dataList) {
            tipsList.add(item.tips);
        }
    }

    protected final void updateImageView(String imagePath) {
        // With no image path, the flag shows the add icon and the image view is left untouched.
        if (imagePath == null) {
            mImageFlagView.setImageResource(R.drawable.ico_add);
            return;
        }

        try {
            Bitmap imageBitmap = ImageUtil.createImageThumbnail(imagePath);
            int degree = ImageUtil.readPictureDegree(imagePath);
            // Rotates the thumbnail by the stored orientation; for example, a 90 value turns a
            // sideways photo upright, and 0 skips the rotation.
            if(degree > 0) {
                Bitmap tmp = ImageUtil.rotaingImageView(degree, imageBitmap);
                imageBitmap = tmp;
            }
            mImageView.setImageBitmap(imageBitmap);
            mImageFlagView.setImageDrawable(null);
        } catch (OutOfMemoryError e) {
            Logger.d2(LOG_TAG, "[updateImageView] OOM while update image view!!!");
        } catch (Exception e) {
            Logger.d2(LOG_TAG,
                    "[updateImageView] fail! exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The parent post id read from the intent defaults to 0 when absent, and it is always copied
     * into the extra params.
     */
    public void onClickPublish() {
        String content = etContent.getText().toString();
        PostExtraParams extraParams = new PostExtraParams();
        extraParams.parentPostId = mParentPostId;

        pubContent(content, unlockPrice, extraParams);
    }

    @OnClick(R.id.vg_check)
    protected void onClickCheck() {
        // Flips the flag between 0 and 1 and swaps the checkbox icon to match.
        if (syncPost2PersonalPage == 0) {
            syncPost2PersonalPage = 1;
            ivCheckFlag.setImageResource(R.drawable.icon_box_checked);
        } else {
            syncPost2PersonalPage = 0;
            ivCheckFlag.setImageResource(R.drawable.icon_box_check);
        }
    }

    @OnClick(R.id.vg_anonymous)
    protected void onClickAnonymous() {
        // Toggles the anonymous flag, whose starting value comes from the intent, and updates the
        // icon.
        if (mAnonymous == false) {
            mAnonymous = true;
            ivAnonymousFlag.setImageResource(R.drawable.icon_box_checked);
        } else {
            mAnonymous = false;
            ivAnonymousFlag.setImageResource(R.drawable.icon_box_check);
        }
    }

    @OnClick(R.id.image)
    protected abstract void onClickImageView();

    /**
     * Receives the raw text, the selected unlock price (-1 for free or no selection) and the extra
     * params.
     */
    protected abstract void pubContent(String comment, int unlockPrice, PostExtraParams extraParams);

    /**
     * Answers from the presenter request made in onCreate.
     */
    protected IChannelPostView mViewCallback = new IChannelPostView() {
        @Override
        public void showError(int error, String message) {
            ToastUtils.showToast(message);
        }

        @Override
        public void onGetUnlockPrices(List<Integer> priceList) {
            // A null list leaves the current options unchanged.
            if(priceList == null) return;
            dataList.clear();
            dataList.add(defaultPrice);
            for(int price : priceList) {
                // Negative prices are skipped; for example, [0, -5, 10] yields the options free, 0
                // and 10, at spinner positions 0, 1 and 2, so selecting position 2 sets
                // unlockPrice to 10.
                if(price < 0) continue;
                String tips = mActivity.getString(R.string.user_page_post_price, price);
                dataList.add(new PriceItemVO(price, tips));
            }
            tipsList.clear();
            for(PriceItemVO item : dataList) {
                tipsList.add(item.tips);
            }
            // The adapter holds its own list, so it is refilled from tipsList and notified to
            // redraw the spinner.
            priceListAdapter.clear();
            priceListAdapter.addAll(tipsList);
            priceListAdapter.notifyDataSetChanged();
        }
    };
}
