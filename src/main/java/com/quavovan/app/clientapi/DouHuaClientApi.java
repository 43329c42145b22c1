package com.quavovan.app.clientapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.presentation.navigation.Navigator;

/**
 * Opens the screen an outside link (or an in-app link such as an ad or notice target) names.
 * A link has the form {@code <scheme>://<page>?<params>}; the page is the URI's host (or its first
 * path segment when it has no host):
 * <ul>
 * <li>home</li>
 * <li>voiceDetail?postId=</li>
 * <li>userPage?uid=</li>
 * <li>channelDetail?channelId=</li>
 * <li>webPage?url=&amp;title=</li>
 * <li>taskList, apprenticeList, myWallet, sysMsgList, login</li>
 * </ul>
 * An http(s) link opens in the in-app web page.
 */
public class DouHuaClientApi {

    private static final String LOG_TAG = "[DouHuaClientApi] ";

    private static final String PAGE_HOME = "home";
    private static final String PAGE_VOICE_DETAIL = "voiceDetail";
    private static final String PAGE_USER_PAGE = "userPage";
    private static final String PAGE_CHANNEL_DETAIL = "channelDetail";
    private static final String PAGE_WEB_PAGE = "webPage";
    private static final String PAGE_TASK_LIST = "taskList";
    private static final String PAGE_APPRENTICE_LIST = "apprenticeList";
    private static final String PAGE_MY_WALLET = "myWallet";
    private static final String PAGE_SYS_MSG_LIST = "sysMsgList";
    private static final String PAGE_LOGIN = "login";

    /**
     * This host and its subdomains are the app's own web pages, the only ones that get the user's uid.
     */
    private static final String OWN_HOST_SUFFIX = "app.example";

    private static DouHuaClientApi INSTANCE;

    public static synchronized DouHuaClientApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DouHuaClientApi();
        }
        return INSTANCE;
    }

    /**
     * Opens the link the activity was started with, if any. The link is taken off the intent, so
     * it is opened once even when the activity is recreated.
     */
    public void handle(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        intent.setData(null);
        handleUri(activity, uri);
    }

    /**
     * Opens the screen a link string names.
     */
    public void handlePreUri(Activity activity, String uriString) {
        if (uriString == null || uriString.trim().length() == 0) {
            return;
        }
        handleUri(activity, Uri.parse(uriString.trim()));
    }

    private void handleUri(Activity activity, Uri uri) {
        Logger.d2(LOG_TAG, "[handleUri] uri=" + uri);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Navigator.getInstance().gotoWebPage(activity, "", uri.toString());
            return;
        }
        String page = uri.getHost();
        if (page == null || page.length() == 0) {
            page = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        }
        if (page == null) {
            return;
        }
        Navigator navigator = Navigator.getInstance();
        if (PAGE_HOME.equalsIgnoreCase(page)) {
            navigator.gotoHome(activity, false);
        } else if (PAGE_VOICE_DETAIL.equalsIgnoreCase(page)) {
            long postId = getLong(uri, "postId");
            if (postId > 0) {
                navigator.gotoVoiceDetail(activity, postId);
            }
        } else if (PAGE_USER_PAGE.equalsIgnoreCase(page)) {
            long uid = getLong(uri, "uid");
            if (uid > 0) {
                navigator.gotoUserPage(activity, uid);
            }
        } else if (PAGE_CHANNEL_DETAIL.equalsIgnoreCase(page)) {
            long channelId = getLong(uri, "channelId");
            if (channelId > 0) {
                navigator.gotoChannelDetail(activity, channelId);
            }
        } else if (PAGE_WEB_PAGE.equalsIgnoreCase(page)) {
            String url = uri.getQueryParameter("url");
            if (url != null && url.length() > 0) {
                String title = uri.getQueryParameter("title");
                navigator.gotoWebPage(activity, title == null ? "" : title, url);
            }
        } else if (PAGE_TASK_LIST.equalsIgnoreCase(page)) {
            navigator.gotoTaskList(activity);
        } else if (PAGE_APPRENTICE_LIST.equalsIgnoreCase(page)) {
            navigator.gotoApprenticeList(activity);
        } else if (PAGE_MY_WALLET.equalsIgnoreCase(page)) {
            navigator.gotoMyWallet(activity);
        } else if (PAGE_SYS_MSG_LIST.equalsIgnoreCase(page)) {
            navigator.gotoSysMsgList(activity);
        } else if (PAGE_LOGIN.equalsIgnoreCase(page)) {
            navigator.gotoLogin(activity);
        } else {
            Logger.d2(LOG_TAG, "[handleUri] unknown page=" + page);
        }
    }

    private static long getLong(Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The URL the in-app web page loads for url: an http(s) URL of the app's own pages gets the
     * logged-in uid and, against the test API, env=test as query parameters (before any
     * #fragment), unless it already has them. Other URLs are returned unchanged.
     */
    public static String getFullUrl(Activity activity, String url) {
        if (url == null || url.length() == 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || uri.isOpaque()) {
            return url;
        }
        String host = uri.getHost();
        if (host == null) {
            return url;
        }
        String lowerHost = host.toLowerCase();
        if (!lowerHost.equals(OWN_HOST_SUFFIX) && !lowerHost.endsWith("." + OWN_HOST_SUFFIX)) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        long uid = AuthManager.getLoginedUserUid(activity);
        if (uid > 0 && uri.getQueryParameter("uid") == null) {
            builder.appendQueryParameter("uid", String.valueOf(uid));
        }
        if (ApiLogic.isApiDebug && uri.getQueryParameter("env") == null) {
            builder.appendQueryParameter("env", "test");
        }
        return builder.build().toString();
    }
}
