/*
 * Shares a post through the channel pager's share panel, on top of BackendTest's login and waiting
 * helpers. The panel lists four targets. A QQ share fails with a toast and is not counted. A
 * WeChat share finishes once WXEntryActivity is opened and raises the post's share count to one.
 * The followers target opens VoiceShareToFollowerActivity for the post and adds no share.
 */
package com.quavovan.app.util.share;

import static com.quavovan.app.ui.activity.channel.Screens.item;
import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.channel.ChannelPlayListActivity;
import com.quavovan.app.ui.activity.channel.Screens;
import com.quavovan.app.ui.activity.voice.VoiceShareToFollowerActivity;
import com.quavovan.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing a post from the channel pager's share panel. */
public class ShareUtilTest extends BackendTest {

    @Test
    public void sharesToWechatAndCountsOnlySuccessfulShares() throws Exception {
        login("13800000003", "secret3");
        ChannelPlayListActivity pager = Screens.openChannelPager(2L, "First try, be kind|");
        texts(pager.findViewById(R.id.rvp_item_list));

        pager.findViewById(R.id.iv_share).performClick();
        // The panel is the latest popup window Robolectric recorded for the application, and its
        // rv_share_list holds one row per share target.
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_share_list);
        assertEquals("关注我的人|微信好友|朋友圈|QQ|", texts(panel));

        // no QQ app here: the share fails and is not counted
        item(panel, "QQ|").performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // WeChat answers through the app's WXEntryActivity; then the share is counted
        item(panel, "微信好友|").performClick();
        // The WeChat click starts WXEntryActivity, and opening it delivers the answer that shows
        // the success toast.
        open(next(WXEntryActivity.class));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The count is polled with waitFor, so it may update some time after the success toast
        // appears.
        waitFor(() -> sharesOf(1) == 1);

        item(panel, "关注我的人|").performClick();
        assertEquals(1L, next(VoiceShareToFollowerActivity.class).getLongExtra("extra_postId", 0));
        // This is a plain check rather than waitFor: opening the followers screen alone must leave
        // the count at one.
        assertTrue(sharesOf(1) == 1);
    }
}
