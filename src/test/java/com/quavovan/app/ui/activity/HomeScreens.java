package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quavovan.app.BackendTest;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.MainTabFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home screen tests share: open it as the app does, pick a tab, follow what it opens. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Opens the home screen with the Intent Navigator.gotoHome builds (as splash and login do). */
    public static HomeActivity openHome() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoHome(from, false);
        return Robolectric.buildActivity(HomeActivity.class, next(HomeActivity.class)).setup().get();
    }

    /** Taps a bottom tab (its layout id) and returns the tab fragment shown afterwards. */
    public static Fragment tab(HomeActivity home, int tabId) {
        BackendTest.click(home.findViewById(tabId));
        return shown(home);
    }

    /** The tab fragment that is not hidden. */
    public static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTabFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** The next activity the app started; it must be of class cls. */
    public static Intent next(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
