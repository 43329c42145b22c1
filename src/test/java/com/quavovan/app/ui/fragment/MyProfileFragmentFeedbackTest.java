/*
 * Logs in, taps the feedback entry of the mine tab and checks that the web-page intent asks for
 * POST. It then builds WebPageActivity from that intent and reads what the page loaded through the
 * WebView shadow registered by the class's @Config. The expected body holds the user's id,
 * nickname and URL-encoded avatar, with the avatar first passed through UrlUtils.toHttp.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.util.UrlUtils;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Help and feedback, a web form opened by POST with the user's id, nickname and avatar. */
@Config(shadows = MyProfileFragmentFeedbackTest.PostShadowWebView.class)
public class MyProfileFragmentFeedbackTest extends BackendTest {

    @Test
    public void feedbackPostsTheUserToTheForm() throws Exception {
        // The avatar is taken from the login result, so the expected body does not hard-code it.
        String avatar = login("13800000001", "secret1").accountInfo.avatarUrl;
        HomeActivity home = HomeScreens.openHome();
        click(HomeScreens.tab(home, R.id.layout_tab_mine).getView().findViewById(R.id.ll_feed_back));
        Intent intent = next(WebPageActivity.class);
        assertEquals("post", intent.getStringExtra("method"));

        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        assertEquals("帮助与反馈", ((TextView) page.getTitleView()).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.content_webview);
        assertEquals("https://support.qq.com/product/28500", PostShadowWebView.url);
        assertEquals("openid=1001&nickname=Lin&avatar=" + URLEncoder.encode(UrlUtils.toHttp(avatar), "utf-8"), new String(PostShadowWebView.body, "utf-8"));
    }

    /** The host WebView, which also keeps what a page was loaded by POST with (Robolectric's drops it). */
    @Implements(WebView.class)
    public static class PostShadowWebView extends ShadowWebView {
        /**
         * Static, so the test reads the values without a handle to the shadow; each postUrl call
         * overwrites them, leaving only the last load.
         */
        static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            PostShadowWebView.url = url;
            body = postData;
        }
    }
}
