package com.quavovan.app;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host set-up for Robolectric, whose emulated device has no ANDROID_ID: gives it one, as every
 * device has, before the app is created (the app's CommonInterceptor reads it at start).
 */
public class DeviceIdPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }
}
