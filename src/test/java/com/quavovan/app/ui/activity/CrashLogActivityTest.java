package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.quavovan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash log viewer shows the log it is started with. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogActivityTest {

    @Test
    public void showsTheLogItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashLogActivity.class);
        intent.putExtra(CrashLogActivity.EXTRA_CRASH_LOG, "java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)");
        CrashLogActivity activity = Robolectric.buildActivity(CrashLogActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)",
                ((TextView) activity.findViewById(R.id.log)).getText().toString());
    }
}
