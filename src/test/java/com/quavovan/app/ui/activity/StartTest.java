/*
 * Checks the cold-start path. SplashActivity must be the manifest's launcher activity, and it must
 * hand off to HomeActivity. The first card in Home's list must then show a post the server served.
 * The card is matched to a served post by its title, and its content text must equal that post's
 * content.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends BackendTest {

    @Test
    public void launcherReachesHomeWhoseRecommendTabShowsTheServedPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) expects at least one launcher entry; with none, this line throws instead of
        // reaching the assertion.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);

        // The storage permission is granted before splash is built, and the next started activity
        // is then expected to be Home.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class, main).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final RecyclerView pager = home.findViewById(R.id.rvp_item_list);
        // The list fills in after setup, so the test waits for a first child before reading its
        // text views.
        waitFor(() -> pager.getChildCount() > 0);
        String title = ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        String content = ((TextView) pager.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        PostEntity served = null;
        // If several served posts share the title, the last one wins, and the content is compared
        // against that post.
        for (PostEntity post : server.getPosts()) {
            if (title.equals(post.title)) {
                served = post;
            }
        }
        assertNotNull("not a served post: " + title, served);
        assertEquals(served.content, content);
    }
}
