package com.quavovan.app.util;

import android.app.Activity;
import android.net.Uri;

import com.quavovan.app.R;
import com.quavovan.app.common.Constants;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.util.image.ImageViewUtils;

/**
 * 用户相关：头像地址、性别文字、官方身份、善心等级图标
 */
public class UserUtils {

    /** 善心值达到这些门槛时换用更高一级的善心树图标 */
    private static final long[] MERCY_LEVELS = {100, 500, 1000};
    private static final int[] MERCY_ICONS = {
            R.drawable.mercy_tree_level_1,
            R.drawable.mercy_tree_level_2,
            R.drawable.mercy_tree_level_3,
            R.drawable.mercy_tree_level_4
    };

    public static String getAvatarUrl80(String avatarUrl) {
        return getAvatarUrl(avatarUrl, 80);
    }

    public static String getAvatarUrl150(String avatarUrl) {
        return getAvatarUrl(avatarUrl, 150);
    }

    /**
     * The avatar at size x size from our image hosts. A third-party avatar (WeChat, QQ) is
     * returned unchanged, since those hosts do not take our resize suffix and the URL must stay
     * recognisable by isThirdIconUrl. Empty gives "".
     */
    public static String getAvatarUrl(String avatarUrl, int size) {
        if (StringUtils.isEmpty(avatarUrl)) {
            return "";
        }
        if (isThirdIconUrl(avatarUrl)) {
            return avatarUrl;
        }
        return ImageViewUtils.convertCdnImg(avatarUrl, size);
    }

    /**
     * sex 1 (and any value above 0) is male, everything else female.
     */
    public static String getSexText(Activity activity, int sex) {
        return activity.getString(sex > 0 ? R.string.sex_boy : R.string.sex_girl);
    }

    /**
     * True for a web avatar that is not on our own image hosts, such as the WeChat or QQ avatar
     * a third-party login brings along; such an avatar is uploaded to our hosts once. Our hosts
     * are the image CDN and the API server, which answers uploads with the stored file's URL.
     */
    public static boolean isThirdIconUrl(String url) {
        if (!NetworkUtil.isHttpProtocol(url)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        return host != null && !host.endsWith(ImageViewUtils.HOST_NAME_BASE) && !host.equals(apiHost());
    }

    /** The API server's host: the api.host setting when given, else the environment's domain. */
    private static String apiHost() {
        String apiHost = System.getProperty(RestClient.PROPERTY_API_HOST);
        return StringUtils.isNotEmpty(apiHost) ? Uri.parse(apiHost).getHost() : Constants.REMOTE_API_DOMAIN;
    }

    /**
     * identity 0 is an ordinary user; any other identity is an official account.
     */
    public static boolean isOfficial(long identity) {
        return identity != 0;
    }

    /**
     * The mercy tree icon for a mercy value: level 1 below 100, 2 below 500, 3 below 1000 and 4
     * from 1000 up.
     */
    public static int getMercyIconRes(long mercy) {
        int level = 0;
        while (level < MERCY_LEVELS.length && mercy >= MERCY_LEVELS[level]) {
            level++;
        }
        return MERCY_ICONS[level];
    }
}
