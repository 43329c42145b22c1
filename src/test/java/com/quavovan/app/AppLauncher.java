/*
 * launch is the only test method, and it keeps one current activity throughout. start creates that
 * activity fully, follow replaces it with any activities started since, and dump prints it. After
 * every action the current activity is taken from follow. Both start and each click call settle,
 * so results posted from background threads reach the UI before the screen is printed.
 */
package com.quavovan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the program": starts the backend stand-in (BackendTest), resolves the LAUNCHER activity
 * declared in AndroidManifest.xml, grants the storage permission as a user taps "allow", runs the
 * activity under Robolectric, prints its screen, then performs the actions given in
 * -Dapp.actions=click:<id-name>,... (each followed by a new screen dump), following
 * started activities. -Dapp.screenshot=<file.png> renders the last screen to a PNG.
 * Not a test (surefire does not pick it up by name); run by RunApp.main.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends BackendTest {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("backend stand-in: " + server.getBaseUrl());
        System.out.println("application: " + app.getClass().getName());
        // The permission is granted before the activity is built, so any permission check made
        // while it is created already sees the grant.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest");
        // When several activities match, the first one the package manager returns is used.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        Activity activity = follow(start(Class.forName(name).asSubclass(Activity.class), main));
        dump(activity);

        // If the property is absent, no action runs: the default splits into one blank entry,
        // which is skipped. Blank entries between or before commas are skipped the same way.
        String actions = System.getProperty("app.actions", "");
        for (String action : actions.split(",")) {
            action = action.trim();
            if (action.isEmpty()) continue;
            System.out.println("> " + action);
            if (action.startsWith("click:")) {
                String idName = action.substring("click:".length());
                // getIdentifier returns 0 for an unknown name, so findViewById is skipped. An
                // unknown id then fails with the same error as a view missing from the current
                // screen.
                int id = activity.getResources().getIdentifier(idName, "id", app.getPackageName());
                View v = id == 0 ? null : activity.findViewById(id);
                if (v == null) throw new IllegalArgumentException("no view @id/" + idName);
                v.performClick();
                // A click may start requests whose results are posted to the main looper, so these
                // are drained before following and dumping.
                settle();
            } else if (action.equals("back")) {
                activity.onBackPressed();
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            // The current activity is re-resolved after each action. If a click started a new
            // screen, later actions and the dump target that screen; otherwise the same activity
            // is kept.
            activity = follow(activity);
            dump(activity);
        }
        String png = System.getProperty("app.screenshot", "");
        if (!png.isEmpty()) screenshot(activity, png);
    }

    private static Activity start(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c.get();
    }

    /** Starts the activities the current one started, in turn, and returns the last. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        // The loop stops at the first started Intent that has no component. Any Intents queued
        // behind it stay unread until the next call.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            System.out.println("started activity: " + next.getComponent().getClassName());
            activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        return activity;
    }

    /** Lets the requests in flight come back (they run on RxJava's io threads). */
    private static void settle() {
        // Forty rounds, each an idle plus a 50 ms sleep, give background requests about two
        // seconds to post their results. An interrupt ends the wait early.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void dump(Activity activity) {
        System.out.println("=== screen: " + activity.getClass().getSimpleName()
                + " title=\"" + activity.getTitle() + "\"");
        dump(activity.getWindow().getDecorView(), "  ");
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws NotFoundException, and the view is then
                // printed without an id.
                line.append(" @id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        // Prints the laid-out size, for example [1080x1920]. A view that has not been laid out
        // prints [0x0].
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of zero, so a decor view that was never laid out
        // still yields a 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
