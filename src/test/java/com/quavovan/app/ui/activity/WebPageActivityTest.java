/*
 * Builds WebPageActivity straight from an intent carrying a title, a URL and a right-menu type,
 * then reads back the URL the WebView shadow last loaded. The bundled agreement asset loads
 * exactly as given. A page on the app's static host gets the logged-in uid added as a query, and
 * an outside page is left unchanged. The uid case needs a login first, so the login sits between
 * the asset check and the host checks. The earnings menu type adds a menu item that starts another
 * WebPageActivity with the earnings description URL.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web page screen: the bundled agreement, the app's own pages with the uid, the earnings menu. */
public class WebPageActivityTest extends BackendTest {

    /**
     * Builds and sets up the activity in one go, so the WebView has been handed its URL by the
     * time this returns.
     */
    private static WebPageActivity open(String url, int rightMenuType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class);
        intent.putExtra("title", "t");
        intent.putExtra("url", url);
        intent.putExtra("web_page_right_menu_type", rightMenuType);
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    private static String loaded(WebPageActivity page) {
        // Reads the WebView through its shadow; no page is actually fetched.
        return shadowOf((WebView) page.findViewById(R.id.content_webview)).getLastLoadedUrl();
    }

    @Test
    public void agreementOwnPagesWithUidAndEarningsMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("file:///android_asset/agreement.html", loaded(open("file:///android_asset/agreement.html", 0)));
        try (InputStream in = app.getAssets().open("agreement.html")) {
            // The \A delimiter makes Scanner return the whole asset as a single token, so the
            // check searches the full file.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }

        // login returns the account info, and its uid is the value expected in the query string.
        long uid = login("13800000001", "secret1").accountInfo.uid;
        assertEquals("http://static.app.example/m/html/community-agreement.html?uid=" + uid,
                loaded(open("http://static.app.example/m/html/community-agreement.html", 0)));
        assertEquals("https://otherapp.example/page", loaded(open("https://otherapp.example/page", 0)));

        WebPageActivity page = open("http://static.app.example/m/html/income.html",
                WebPageActivity.WEB_PAGE_RIGHT_MENU_TYPE_INCOME_DESC);
        // The menu item is clicked through the activity shadow, which only works when the menu
        // type added it.
        shadowOf(page).clickMenuItem(R.id.action_income_desc);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://static.webapp.example/app/index.html#!/app/earnings-desc", next.getStringExtra("url"));
    }
}
