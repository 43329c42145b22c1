/*
 * Answers type questions about content: the MIME type and extension through a ContentResolver, and
 * whether a path looks like a GIF from its text alone.
 */
package com.quavovan.app.util.image;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.quavovan.app.common.util.StringUtils;

/**
 * 统一MimeType、文件，给出一般的结论:
 * isGifUrl()... etc
 * E.g
 * 一般用来判断文件是不是某某类型 gif jpg jpeg png
 */
public class MimeUtils {

    public static final  String MIME_GIF ="image/gif";

    public static final  String FLAG_GIF =".gif";

    public static final String EMPTY = "";

    public static final String EXT_GIF="gif";

    public static String getMimeType(@NonNull Context context, Uri uri) {
            return context.getContentResolver().getType(uri);
    }


    public static String getExtension(@NonNull Context context, Uri uri) {
        return getExtension(context.getContentResolver(), uri);
    }

    public static String getExtension(ContentResolver contentResolver, Uri uri) {
        MimeTypeMap typeMap = MimeTypeMap.getSingleton();
        // A null uri gives EMPTY. Otherwise MimeTypeMap maps the resolver's type, and returns null
        // when that type is unknown or absent.
        if (uri == null)
            return EMPTY;
        return typeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }
    public static boolean isGifUrl(String filePath){
        if(StringUtils.isEmpty(filePath))
            return false;
        // A case-insensitive substring test, so "a/B.GIF?w=80" is true even with a query after it.
        // No file content is read.
        return filePath.toLowerCase().contains(FLAG_GIF);
    }
}
