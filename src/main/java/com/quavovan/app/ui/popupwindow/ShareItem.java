package com.quavovan.app.ui.popupwindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share panel (PopupShare): a share platform, or an app-own target named by
 * otherType, with its icon and label.
 */
public class ShareItem {

    /**
     * The platform; MORE for entries the panel hands to onShareOther.
     */
    public SHARE_MEDIA shareMedia;
    /**
     * 0 for a platform entry; otherwise which app-own target (2: the user's followers).
     */
    public int otherType;
    public int resourceId;
    public String name;

    public ShareItem(SHARE_MEDIA shareMedia, int resourceId, String name) {
        this.shareMedia = shareMedia;
        this.resourceId = resourceId;
        this.name = name;
    }

    /**
     * An app-own target. It counts as MORE, so the panel passes the whole item to onShareOther.
     */
    public ShareItem(int otherType, int resourceId, String name) {
        this(SHARE_MEDIA.MORE, resourceId, name);
        this.otherType = otherType;
    }
}
