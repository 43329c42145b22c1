package com.quavovan.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Entry point for "start the program": runs the launcher activity under Robolectric. */
public class RunApp {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        for (String a : args) { // optional: actions / screenshot as program arguments
            if (a.startsWith("--screenshot=")) System.setProperty("app.screenshot", a.substring(13));
            else System.setProperty("app.actions", System.getProperty("app.actions", "") + "," + a);
        }
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
