/*
 * Shows crash text, passed in the launching intent, in a single text view on a swipe-back toolbar
 * screen.
 */
package com.quavovan.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;

public class CrashLogActivity extends BaseToolbarSwipBackActivity {

    public final static String EXTRA_CRASH_LOG = "crash_log";


    @BindView(R.id.log)
    TextView mLogView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        // Without an EXTRA_CRASH_LOG extra, getStringExtra returns null and the text view stays
        // empty.
        mLogView.setText(getIntent().getStringExtra(EXTRA_CRASH_LOG));
    }
}
