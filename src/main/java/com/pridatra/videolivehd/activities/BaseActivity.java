/*
 * Base for screens that supply their own toolbar. The window's title bar is dropped before
 * creation. Subclasses call configToolBar after setContentView to install the layout's toolbar,
 * with a closing navigation icon and an optional flat look.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.pridatra.videolivehd.R;

/**
 * Screen with its own toolbar (R.id.toolbar in its layout) in place of the window's action bar.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and before any content is set, otherwise the window
        // feature request is refused.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the layout's toolbar the action bar; its navigation icon closes the screen.
     */
    protected void configToolBar(int navigationIcon) {
        // Needs setContentView first, since the toolbar is looked up in the layout.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A subclass returning false from hasActionbarShadow gets a toolbar with zero elevation.
        if (!hasActionbarShadow()) {
            ViewCompat.setElevation(toolbar, 0);
        }
    }

    protected boolean hasActionbarShadow() {
        return true;
    }
}
