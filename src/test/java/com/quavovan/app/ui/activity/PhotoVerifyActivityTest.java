package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Real-person verification: a front-camera photo, cropped, uploaded and sent for review. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen shows the photo from its file
public class PhotoVerifyActivityTest extends BackendTest {

    @Test
    public void submitVerificationPhoto() throws Exception {
        login("13800000003", "secret3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoPhotoVerify(host);
        ActivityController<PhotoVerifyActivity> controller = Robolectric.buildActivity(PhotoVerifyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PhotoVerifyActivity first = controller.get();

        // Nothing is sent before a photo is taken.
        click(first.findViewById(R.id.rl_submit_photo));
        assertEquals("请模仿示例动作拍照后再提交", ShadowToast.getTextOfLatestToast());

        // the screen is made again (as after a rotation) while the camera app is open
        click(first.findViewById(R.id.rl_take_photo));
        PhotoVerifyActivity screen = controller.recreate().get();
        AccountSettingActivityTest.pickAndCrop(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_mine).getVisibility());
        assertNull(server.getRealityAuth(1003));

        click(screen.findViewById(R.id.rl_submit_photo));
        waitFor(screen::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRealityAuth(1003).startsWith(server.getBaseUrl() + "files/"));
    }
}
