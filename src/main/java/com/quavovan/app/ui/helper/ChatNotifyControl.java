/*
 * Plays gift-donation banners in a fixed set of animated slots and queues any that cannot be shown
 * yet. Callers add slots with addNotifyItem, then call sendMsg: a free slot is filled and its
 * animation started, and otherwise the gift joins msgQueue. Each added slot's animation carries
 * the shared animListener, whose end callback runs notifyMsgInternal to start the next queued
 * gift, retrying every 500 ms while all slots are busy. Slots are picked round-robin through
 * itemIdx, and a slot counts as free while its AnimatorSet is not started.
 */
package com.quavovan.app.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.vo.GiftDonationVO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ChatNotifyControl {

    private static final String PREFIX_COUNT = "×";
    private static final String VERB_DONATE = "送";

    private Activity mActivity;

    private List<ChatNotifyItem> items;
    private Queue<GiftDonationVO> msgQueue;
    /**
     * new Handler() binds to the looper of the constructing thread, so the control must be built
     * on a thread that has one, such as the UI thread.
     */
    private Handler mHandler;

    public ChatNotifyControl(Activity activity) {
        this.items = new ArrayList<>();
        this.msgQueue = new LinkedList<>();
        mHandler = new Handler();
        mActivity = activity;
    }

    /**
     * Slots without an animation are ignored. Adding the same slot twice lists it twice and
     * attaches the listener twice, so each finish drains the queue twice.
     */
    public void addNotifyItem(ChatNotifyItem item) {
        if (item == null || item.anim == null) return;
        item.anim.addListener(animListener);
        items.add(item);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * addNotifyItem is first called.
     */
    private Animator.AnimatorListener animListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            notifyMsgInternal();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    public void sendMsg(GiftDonationVO gift) {
        // A free slot is used at once, even if older gifts are still waiting in msgQueue.
        ChatNotifyItem ava = findAvailableItem();
        if (ava != null) {
            ava.setContent(gift);
            ava.start();
        } else {
            msgQueue.offer(gift);
        }
    }

    /**
     * Round-robin cursor kept between findAvailableItem calls; it may rest at items.size() until
     * the next call wraps it.
     */
    int itemIdx = 0;

    public void notifyMsgInternal() {
        // The head gift is removed only once a slot takes it, so the queue order holds while
        // waiting.
        if (msgQueue.size() == 0) {
            return;
        }
        GiftDonationVO gift = msgQueue.peek();
        ChatNotifyItem ava = findAvailableItem();
        if (ava != null) {
            msgQueue.remove(gift);
            ava.setContent(gift);
            ava.start();
        } else {
            // When every slot is busy, the check is repeated after 500 ms, and the retry is moved
            // onto the UI thread because it touches views and slot animations.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyMsgInternal();
                        }
                    });
                }
            }, 500);
        }
    }

    private ChatNotifyItem findAvailableItem2() {
        for (ChatNotifyItem item : items) {
            if (item.isAvailable()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Hands out slots in turn, skipping busy ones. With 2 free slots, calls return 0, 1, 0, 1 and
     * so on. Returns null when no slot has been added or every slot is busy.
     */
    private ChatNotifyItem findAvailableItem() {
        if (items.size() == 0) return null;
        for (int i = 0; i < items.size(); i++) {
            // Wrapping before each read keeps the index valid when the previous call left it at
            // items.size().
            itemIdx = itemIdx % items.size();
            ChatNotifyItem item = items.get(itemIdx);
            itemIdx++;
            if (item.isAvailable()) return item;
        }
        return null;
    }


    /**
     * One banner slot: a layout inflated into its container plus an AnimatorSet that slides the
     * banner in, pulses the count and slides the banner out.
     */
    public static class ChatNotifyItem {

        public AnimatorSet anim;
        public RelativeLayout layoutNotifyContainer;
        private RelativeLayout layoutText;
        private RelativeLayout layoutImg;
        private TextView tvDonator;
        private TextView tvReceiver;
        private TextView tvCount;
        private SimpleDraweeView ivGiftImage;
        private ImageView ivGiftLargeImage;
        private int num = 0;

        public ChatNotifyItem(Activity context, RelativeLayout container) {
            this.layoutNotifyContainer = container;
            // inflate with a root attaches the layout to container and returns container, so the
            // lookups below search the whole container; each slot therefore needs its own
            // container.
            View v = context.getLayoutInflater().inflate(R.layout.layout_notify_item, container);
            layoutText = (RelativeLayout) v.findViewById(R.id.layout_notify_text);
            layoutImg = (RelativeLayout) v.findViewById(R.id.layout_notify_img);
            tvDonator = (TextView) v.findViewById(R.id.tv_notify_donator);
            tvReceiver = (TextView) v.findViewById(R.id.tv_notify_receiver);
            tvCount = (TextView) v.findViewById(R.id.tv_count);
            ivGiftImage = (SimpleDraweeView) v.findViewById(R.id.iv_notify_gift_image);
            ivGiftLargeImage = (ImageView) v.findViewById(R.id.iv_notify_gift_large_image);
            initAnimator(context);
        }

        public boolean isAvailable() {
            // isStarted stays true from start through the final slide-out, including setOut's
            // start delay, so a slot is busy for its whole run.
            return anim != null && !anim.isStarted();
        }

        public void start() {
            if (anim != null) {
                anim.start();
            }
        }

        public void initAnimator(Activity context) {
            // Offsets in pixels: the text starts 150 dp left of its place, and the image starts
            // 300 dp left and comes to rest 100 dp right.
            float startX = -1 * AndroidUtil.dipToPx(context, 150);
            float startImgX = -1 * AndroidUtil.dipToPx(context, 300);
            float endImgX = AndroidUtil.dipToPx(context, 100);
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(layoutText, "translationX", startX, 0);
            slideIn.setInterpolator(new AccelerateInterpolator());
            slideIn.setDuration(300);
            // The image moves for 500 ms against the text's 300 ms, so setIn lasts 500 ms.
            ObjectAnimator slideInImg = ObjectAnimator.ofFloat(layoutImg, "translationX", startImgX, endImgX);
            slideInImg.setInterpolator(new AnticipateOvershootInterpolator());
            slideInImg.setDuration(500);
            AnimatorSet setIn = new AnimatorSet();
            setIn.playTogether(slideIn, slideInImg);
            setIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The count appears only after the slide-in, and only for a quantity above 1.
                    if (num > 1) {
                        tvCount.setVisibility(View.VISIBLE);
                    } else {
                        tvCount.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // The count text grows from 16 to 24 sp over 400 ms and then shrinks back over 300 ms,
            // 700 ms in all.
            ObjectAnimator bigger = ObjectAnimator.ofFloat(tvCount, "textSize", 16, 24);
            bigger.setInterpolator(new AnticipateOvershootInterpolator());
            bigger.setDuration(400);
            ObjectAnimator smaller = ObjectAnimator.ofFloat(tvCount, "textSize", 24, 16);
            smaller.setInterpolator(new AccelerateInterpolator());
            smaller.setDuration(300);

            AnimatorSet setScale = new AnimatorSet();
            setScale.play(smaller).after(bigger);
            setScale.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // For a single gift the pulse is ended as it starts, because the count stays
                    // hidden.
                    if (num <= 1) {
                        animator.end();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            ObjectAnimator slideOut = ObjectAnimator.ofFloat(layoutText, "translationX", 0, startX);
            slideOut.setInterpolator(new AccelerateInterpolator());
            slideOut.setDuration(300);
            ObjectAnimator slideOutImg = ObjectAnimator.ofFloat(layoutImg, "translationX", endImgX, startImgX);
            slideOutImg.setInterpolator(new AccelerateInterpolator());
            slideOutImg.setDuration(500);
            AnimatorSet setOut = new AnimatorSet();
            // The banner holds still for 500 ms before sliding out. With num above 1, the whole
            // sequence runs 500 + 700 + 500 + 500 = 2200 ms.
            setOut.setStartDelay(500);
            setOut.playTogether(slideOut, slideOutImg);
            setOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    tvCount.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim = new AnimatorSet();
            // The three phases run back to back, and the listener added by addNotifyItem fires
            // after setOut ends.
            anim.playSequentially(setIn, setScale, setOut);

        }

        public void setContent(GiftDonationVO gift) {
            // num controls the count's visibility and the pulse. The gift image changes only when
            // a URL is given, so an empty URL leaves the previous gift's image in place.
            num = gift.num;
            if (!StringUtils.isEmpty(gift.giftImgUrl)) {
                ivGiftImage.setImageURI(gift.giftImgUrl);
            }
            // A positive giftExpendTime picks a large badge; otherwise the large image is cleared.
            if (gift.giftExpendTime > 0) {
                ivGiftLargeImage.setImageResource(getResIdByTime(gift.giftExpendTime));
            } else {
                ivGiftLargeImage.setImageDrawable(null);
            }
            tvDonator.setText(StringUtils.toString(gift.donatorNickName));
            tvReceiver.setText(VERB_DONATE + StringUtils.toString(gift.giftName));
            tvCount.setText(PREFIX_COUNT + gift.num);
        }

        private int getResIdByTime(int time) {
            // These thresholds use giftExpendTime's units. For example, 90000 gives gift_time_60,
            // 300000 or more gives gift_time_300, 0 to 59999 gives gift_time_30, and a negative
            // value gives 0.
            if (time >= 300000) {
                return R.drawable.gift_time_300;
            } else if (time >= 60000) {
                return R.drawable.gift_time_60;
            } else if (time >= 0) {
                return R.drawable.gift_time_30;
            } else {
                return 0;
            }
        }
    }
}
