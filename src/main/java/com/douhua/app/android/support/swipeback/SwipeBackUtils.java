package com.douhua.app.android.support.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class SwipeBackUtils {

    private SwipeBackUtils() {
    }

    /**
     * Turns a fullscreen-opaque activity into a translucent one, so the activity below shows while
     * this one is swiped away. Uses the framework's hidden Activity.convertToTranslucent; where it
     * is missing or refused, the activity is left as it is.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> listenerClass = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            if (listenerClass == null) {
                return;
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass,
                    ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, null);
        } catch (Throwable t) {
            // Not available on this platform: the swipe still works, only without the see-through.
        }
    }
}
