/*
 * Shows a full-screen popup that previews a chosen image or video frame and lets the user pick an
 * unlock price before sending. setPrices fills dataList and the parallel tipsList that feeds the
 * spinner, so a spinner position indexes dataList directly. The selection listener copies the
 * chosen price into unlockPrice. show loads the preview into localImage. doSend or doCancel
 * reports to the ActionListener, and closeDialog then dismisses the popup and recycles that
 * bitmap.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.log.Logger;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.VideoUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.vo.PriceItemVO;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class PrivateChatSetPriceDialog {

    private static final String LOG_TAG = "[PrivateChatSetPriceDialog] ";

    private static final String POSTFIX_PERCENT = "%";
    private static final String POSTFIX_PRICE_TIP = "金币";

    /** 无金币可解锁 */
    private static final int DEFAULT_UNLOCK_PRICE = -1;

    private Activity mActivity;
    private View mContentView;
    private PopupWindow popupWindow;
    private ActionListener mActionListener;
    private PriceItemVO defaultPrice;
    /**
     * dataList and tipsList keep the same length and order, and index 0 holds defaultPrice after
     * both resetData and setPrices.
     */
    private List<PriceItemVO> dataList = new ArrayList<>();
    private List<String> tipsList = new ArrayList<>();

    @BindView(R.id.sp_price)
    Spinner spPrice;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_send)
    TextView btnSend;

    private ArrayAdapter<String> priceListAdapter;

    /**
     * Holds the price that the next doSend reports; it stays -1 until a spinner item carrying
     * another price is selected.
     */
    private int unlockPrice = DEFAULT_UNLOCK_PRICE;
    private int progress = 0;
    private Bitmap localImage = null;

    public PrivateChatSetPriceDialog(Activity activity) {
        this.mActivity = activity;

        mContentView = LayoutInflater.from(this.mActivity).inflate(R.layout.dialog_private_chat_set_price, null);
        ButterKnife.bind(this, mContentView);

        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the other dialogs, this popup is not focusable, so key events such as back go to
        // the activity instead of dismissing it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // resetData must run before the adapter is filled so that the spinner starts with the free
        // entry.
        this.resetData();

        this.priceListAdapter = new ArrayAdapter<>(this.mActivity, R.layout.spinner_private_chat_price_item, R.id.sp_item_text, new ArrayList<String>());
        this.priceListAdapter.addAll(this.tipsList);
        this.priceListAdapter.setDropDownViewResource(R.layout.spinner_private_chat_price_item_dropdown);
        this.spPrice.setAdapter(this.priceListAdapter);
        this.spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // Guards against a position that the adapter shows but dataList does not hold. A
                // null item keeps the previous unlockPrice.
                if (position < 0 || position >= dataList.size()) {
                    return;
                }

                PriceItemVO itemVO = dataList.get(position);
                if (itemVO != null) {
                    unlockPrice = itemVO.price;
                }

                Logger.d2(LOG_TAG,  "selected unlockPrice=" + unlockPrice);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Losing the selection falls back to -1, the same value that the free entry
                // carries.
                unlockPrice = DEFAULT_UNLOCK_PRICE;
            }
        });

        // The send button is wired here rather than through @OnClick, so doSend has no annotation
        // and the generated binder only fills btnSend.
        RxUtil.setupClicks(btnSend, 2L, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                PrivateChatSetPriceDialog.this.doSend();
            }
        });
    }

    private void resetData() {
        // defaultPrice is created once and reused, so every rebuilt list starts with the same
        // object.
        if (this.defaultPrice == null) {
            this.defaultPrice = new PriceItemVO(DEFAULT_UNLOCK_PRICE, mActivity.getString(R.string.private_chat_tips_price_free));
        }

        dataList.clear();
        dataList.add(this.defaultPrice);

        tipsList.clear();
        for (PriceItemVO vo : dataList) {
            tipsList.add(vo.tips);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * A null list leaves the current prices untouched. Negative prices are skipped, while zero is
     * kept as a priced entry. For example, [10, -5, 0] gives the entries -1 (free), 10 with tips
     * "10金币" and 0 with "0金币".
     */
    public void setPrices(List<Integer> prices) {
        if (prices == null) {
            return;
        }

        dataList.clear();
        dataList.add(this.defaultPrice);

        for (Integer price : prices) {
            PriceItemVO itemVO = null;
            if (price >= 0) {
                itemVO = new PriceItemVO(price, price + POSTFIX_PRICE_TIP);
            }

            if (itemVO == null) {
                continue;
            }

            dataList.add(itemVO);
        }

        tipsList.clear();
        for (PriceItemVO vo : dataList) {
            tipsList.add(vo.tips);
        }

        // The adapter was created over its own list of strings, so it is refilled from tipsList
        // here rather than sharing that list.
        this.priceListAdapter.clear();
        this.priceListAdapter.addAll(tipsList);
        this.priceListAdapter.notifyDataSetChanged();
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    public void displayLocalImage(ImageView view, String path) {
        try (FileInputStream fis = new FileInputStream(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 decodes one eighth of each side, so a 4000 by 3000 photo becomes
            // 500 by 375.
            options.inSampleSize = 8;
            localImage = BitmapFactory.decodeStream(new BufferedInputStream(fis), null, options);
            view.setImageBitmap(localImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 is decoded as an image and type 1 as a video's first frame. Any other type clears
     * the previous preview and shows nothing new.
     */
    public void show(MediaFile mediaFile) {
        ivImg.setVisibility(View.VISIBLE);
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        // The view is cleared before the old bitmap is recycled so that it never draws a recycled
        // bitmap.
        if (localImage != null) {
            ivImg.setImageBitmap(null);
            localImage.recycle();
            localImage = null;
        }
        // 0: 图片, 1: 视频
        if (mediaFile.getType() == 0) {
            displayLocalImage(ivImg, mediaFile.getPath());
        } else if (mediaFile.getType() == 1) {
            Bitmap bitmap = VideoUtils.getFirstFrame(mediaFile.getPath());
            // The frame is scaled to exactly 200 by 200, whatever its aspect ratio.
            this.localImage = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            ivImg.setImageBitmap(localImage);
            // createScaledBitmap returns the source itself when it is already 200 by 200, so the
            // source is recycled only when it is a separate bitmap.
            if (bitmap != this.localImage) {
                bitmap.recycle();
            }
        }

    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void doCancel() {
        // Cancel notifies the listener and then closes the dialog whatever the listener does.
        if (mActionListener != null) {
            mActionListener.onCancel();
        }


        this.closeDialog();
    }

    void doSend() {
        if (mActionListener != null) {
            // A listener that returns false keeps the dialog open; with no listener the dialog
            // simply closes.
            if (!mActionListener.onSend(this.unlockPrice)) {
                return;
            }
        }

        this.closeDialog();
    }

    /**
     * Both doCancel and a successful doSend end here, so this is where the preview bitmap is
     * released and progress goes back to 0.
     */
    public void closeDialog() {
        popupWindow.dismiss();
        if (localImage != null) {
            localImage.recycle();
        }
        progress = 0;
    }

    public interface ActionListener {

        void onCancel();
        /**
         * Returns whether the dialog should close after sending the given price, which is -1 for
         * the free entry.
         */
        boolean onSend(int unlockPrice);
    }
}
