/*
 * Base for plain framework activities. A subclass returning false from isFeatureEnabled drops the
 * title bar before creation, and one returning false from hasActionbarShadow gets a flat action
 * bar.
 */
package com.pridatra.videolivehd.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Plain Activity (no fragments) with the window's action bar, left out when isFeatureEnabled is
 * false.
 */
public class BaseNoFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate. When the title is dropped, getActionBar can return null,
        // and the elevation step is then skipped.
        if (!isFeatureEnabled()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null && !hasActionbarShadow()) {
            actionBar.setElevation(0);
        }
    }

    protected boolean isFeatureEnabled() {
        return true;
    }

    protected boolean hasActionbarShadow() {
        return true;
    }
}
