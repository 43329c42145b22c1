/*
 * Posts an image with text and an unlock price. The media pick screen is started with media type
 * 0, gets an image back from the gallery and opens the image post screen with it. That screen
 * loads its price options from the server and refuses to publish before an image is chosen through
 * its own photo dialog. After the tap guard has passed, the test runs PostService by hand and
 * checks the stored post's author, type, content, price and uploaded file.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.startedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.activity.common.BaseMediaPickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Comparator;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An image post with a price from the media pick screen, started by its Intent (nothing in the app opens it). */
public class PostImageActivityTest extends BackendTest {

    @Test
    public void postsAPickedImageWithTextAndPrice() throws Exception {
        login("13800000001", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "cat.png");
        // A real 400×300 PNG is written so the picked URI points at a readable image.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);

        // the pick screen asks the gallery for an image, then opens the image post screen
        Intent pickup = new Intent(app, PickupChannelMediaActivity.class).putExtra(BaseMediaPickerActivity.EXTRA_MEDIA_TYPE, 0);
        PickupChannelMediaActivity pick = Robolectric.buildActivity(PickupChannelMediaActivity.class, pickup).setup().get();
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals("image/*", gallery.getType());
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PostImageActivity post = open(next(PostImageActivity.class));

        // the unlock prices come from the server; Lin's level (12) may set one
        Spinner prices = (Spinner) post.findViewById(R.id.sp_price);
        // Three price options, once the server has answered.
        waitFor(() -> prices.getAdapter().getCount() == 3);
        // The third option unlocks for 20 coins and is the one chosen below.
        assertEquals("20金币解锁", prices.getAdapter().getItem(2));
        assertEquals(View.VISIBLE, prices.getVisibility());

        // no image yet: refused
        post.findViewById(R.id.rl_publish).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.image).performClick();
        MaterialDialog photo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The second entry of the photo dialog starts the gallery pick.
        photo.getListView().performItemClick(photo.getListView().getAdapter().getView(1, null, photo.getListView()), 1, 1);
        Intent pickImage = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) post.findViewById(R.id.et_content)).setText("My cat at noon");
        // Index 2 is the 20-coin option, stored as price 20.
        prices.setSelection(2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // one tap in 2 s
        int before = server.getPosts().size();
        post.findViewById(R.id.rl_publish).performClick();
        // The publish tap only starts PostService, so the test runs it from the started Intent.
        Robolectric.buildService(PostService.class, startedService(PostService.class)).create().startCommand(0, 1);
        waitFor(() -> server.getPosts().size() == before + 1);
        PostEntity stored = server.getPosts().stream().max(Comparator.comparingLong(p -> p.postId)).get();
        // Lin's uid is 1001, with type 2 and resourceType 1 for an image.
        assertEquals(1001L, stored.uid);
        assertEquals(2, stored.type);
        assertEquals(1, stored.resourceType);
        assertEquals("My cat at noon", stored.content);
        assertEquals(20, stored.price);
        assertNotNull(server.getFile(stored.resourceUrl));
        // The screen closes once publishing has gone through.
        waitFor(post::isFinishing);
    }
}
