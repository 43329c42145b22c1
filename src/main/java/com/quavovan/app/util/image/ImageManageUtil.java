package com.quavovan.app.util.image;

import android.graphics.Bitmap;

import com.quavovan.app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件保存
 */
public class ImageManageUtil {

    private static final String LOG_TAG = "[ImageManageUtil] ";

    /**
     * Writes bitmap to filePath as a JPEG (quality 90), replacing a file already there and
     * creating missing folders. A failure is logged and leaves no usable file.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Logger.e(LOG_TAG, "[saveBitmap] fail! path=" + filePath, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
