/*
 * Stand-in for the Umeng share SDK (not served): the per-platform configuration a share
 * handler is created with.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        Platform platform = configs.get(media);
        if (platform == null) {
            platform = new Platform(media);
            configs.put(media, platform);
        }
        return platform;
    }

    public static class Platform {

        public final SHARE_MEDIA name;

        Platform(SHARE_MEDIA name) {
            this.name = name;
        }
    }
}
