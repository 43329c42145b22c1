/*
 * Passes itself to the DouHuaClientApi singleton's handle method and then finishes at once, so it
 * never shows a screen of its own.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quavovan.app.clientapi.DouHuaClientApi;

public class ClientApiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DouHuaClientApi.getInstance().handle(this);

        finish();
    }
}
