/*
 * Sends a photo message from uid 1002, opens it from the chat into ViewSinglePhotoActivity, and
 * saves it to the gallery through the long-press menu. The media store is replaced by a small
 * content provider registered under MediaStore's authority, and its insert always returns the
 * fixed SAVED uri. The content resolver shadow maps that uri to an in-memory buffer, so the saved
 * image bytes can be counted.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.PrivateChatMediaTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ViewSinglePhotoActivityTest extends BackendTest {

    /**
     * The provider returns this uri on insert, and the resolver shadow writes into it, so both
     * must use the same value.
     */
    static final Uri SAVED = Uri.parse("content://media/external/images/media/1");

    /** The device's media store: takes one image. */
    public static class MediaStoreProvider extends PrivateChatMediaTest.Gallery {
        /**
         * Static, so the count is shared by every provider instance, and nothing in this test
         * resets it.
         */
        static int updates;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return SAVED;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            // Pre-increments, so the first update returns 1, reporting one changed row.
            return ++updates;
        }
    }

    @Test
    public void opensAReceivedChatPhotoAndSavesItToTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        // Bo's photo, on the server
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicReference<String> url = new AtomicReference<>();
        // onError is empty, so a failed upload shows up only as the wait below never seeing a URL.
        LogicFactory.getFileUploadLogic(app).uploadPhoto(png.getPath(), new LogicCallback<String>() {
            @Override
            public void onFinish(String result) {
                url.set(result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> url.get() != null);
        // The uploaded URL goes into resourceUrl, and the viewer intent is later expected to carry
        // it unchanged as its url extra.
        assertTrue(PushServiceFactory.pushMessage("PrivateChatMsg", "{\"senderUid\":1002,\"senderNickname\":\"Bo\",\"msgId\":\"p-1\","
                + "\"contentType\":2,\"resourceInfo\":{\"resourceType\":1,\"resourceUrl\":\"" + url.get() + "\"}}"));
        shadowOf(Looper.getMainLooper()).idle();

        Activity chat = PrivateChatActivityTest.openChatWithBo();
        RecyclerView list = chat.findViewById(R.id.rv_item_list);
        waitFor(() -> views(list, R.id.iv_img).size() == 1);
        views(list, R.id.iv_img).get(0).performClick();
        // The viewer's start is recorded on the application shadow, not on the chat activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewSinglePhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url.get(), open.getStringExtra("url"));
        Activity viewer = Robolectric.buildActivity(ViewSinglePhotoActivity.class, open).setup().get();
        // the photo is loaded from the server into the zoomable view
        waitFor(() -> viewer.findViewById(R.id.downloading_pb).getVisibility() == View.GONE);

        // long press, "save to album"
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The buffer is registered before the long press, so the save writes into it.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(SAVED, saved);
        View photo = viewer.findViewById(R.id.photo_view);
        // Both events share one down time. The up event is stamped a second later, and the looper
        // is moved forward a second between them, so the press counts as a long press.
        long down = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 15, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 20, 15, 0));
        // The options list lives in a popup window, which is read from the application shadow
        // rather than from the viewer.
        ListView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_options);
        assertEquals("保存图片到相册", options.getAdapter().getItem(0));
        // Item 0 is the save entry checked just above; performItemClick with a null view goes
        // straight to the list's item click listener.
        options.performItemClick(null, 0, 0);
        waitFor(() -> "截图已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty buffer shows that image bytes were written through the resolver to SAVED.
        assertTrue(saved.size() > 0);
    }
}
