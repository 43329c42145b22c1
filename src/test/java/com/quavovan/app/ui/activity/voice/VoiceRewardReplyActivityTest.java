/*
 * Covers the reward-for-replies screens. When a ChannelPostFinishEvent arrives for the user's own
 * post, the live channel play list starts VoiceRewardReplyActivity. That screen refuses to pay
 * without an amount; otherwise it orders the pack count times the per-pack amount, here 10 × 200 =
 * "2000", recorded as a type 2 giving for post 1. VoiceRewardRedPackActivity is then started with
 * a bare intent. Its first order carries amount 0, which the server refuses; its second names a
 * post the server does not have. Neither attempt adds an order.
 */
package com.quavovan.app.ui.activity.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.pay.GivingEntity;
import com.quavovan.app.data.entity.pay.PayOrder;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.channel.ChannelPlayListActivity;
import com.quavovan.app.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VoiceRewardReplyActivityTest extends BackendTest {

    @Test
    public void offersRewardForRepliesAfterPosting() throws Exception {
        login("13800000001", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        PostEntity post = server.getPosts().stream().filter(p -> p.postId == 1).findFirst().get();
        ChannelEntity channel = new ChannelEntity();
        channel.id = post.channelId;
        Navigator.getInstance().gotoChannelPlayList(Robolectric.buildActivity(Activity.class).setup().get(),
                channel, new ArrayList<PostEntity>(), 0, null);
        // The play list must be alive to receive the event; clearing the started intents
        // afterwards makes the next intent read the one the event causes.
        Robolectric.buildActivity(ChannelPlayListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(app).clearNextStartedActivities();

        // the post service announces the user's new post in this channel
        EventBus.getDefault().post(new ChannelPostFinishEvent(post));
        // The intent is read right after posting, with no waiting, so the event is expected to be
        // delivered and acted on within the post call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceRewardReplyActivity.class.getName(), intent.getComponent().getClassName());
        VoiceRewardReplyActivity activity = Robolectric.buildActivity(VoiceRewardReplyActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_pay).performClick();
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.sp_count)).setSelection(2); // 10 red packs
        ((GridView) activity.findViewById(R.id.gv_item_list)).performItemClick(null, 1, 1); // 2 yuan each
        // Idling runs pending main-looper work due within three seconds before the tips text is
        // read and pay is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("共10个红包，每个2元", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        activity.findViewById(R.id.iv_pay).performClick();
        Intent[] pay = new Intent[1];
        waitFor(() -> (pay[0] = shadowOf(app).getNextStartedActivity()) != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, pay[0]).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayOrder order = server.getOrders().get(0);
        GivingEntity giving = server.getGiving(order.orderNo);
        // Ten packs of 2 yuan give totalFee "2000", while the giving record keeps the per-pack
        // money of 200.
        assertEquals("2000", order.totalFee);
        assertEquals(0, order.status);
        assertEquals(2, giving.type);
        assertEquals(200, giving.money);
        assertEquals(1, giving.relatedId);

        // the red-pack screen, started by its Intent, orders for its fixed post 115 (absent here)
        VoiceRewardRedPackActivity redPack = Robolectric.buildActivity(VoiceRewardRedPackActivity.class,
                new Intent(app, VoiceRewardRedPackActivity.class)).setup().get();
        // the order carries the chosen amount: none chosen yet is 0, which the server refuses
        click(redPack.findViewById(R.id.iv_pay));
        // The toast shows the server's own error message for the refused amount.
        waitFor(() -> "bad amount".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((GridView) redPack.findViewById(R.id.gv_item_list)).performItemClick(null, 0, 0);
        // Idling lets the grid's selection update the tips before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("共1个红包，每个1元", ((TextView) redPack.findViewById(R.id.tv_tips)).getText().toString());
        click(redPack.findViewById(R.id.iv_pay));
        waitFor(() -> "the post does not exist or was deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Only the reply screen's order exists, since both red-pack attempts were refused before
        // an order was stored.
        assertEquals(1, server.getOrders().size());
    }
}
