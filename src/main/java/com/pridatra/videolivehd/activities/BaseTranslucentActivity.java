/*
 * Adds a translucent status bar flag after creation to the toolbar base, plus a helper that sets
 * the title text view from a string resource.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridatra.videolivehd.R;

/**
 * Screen drawn under a translucent status bar, with its title in the layout's R.id.tv_title.
 */
public class BaseTranslucentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Call after setContentView; title is a string resource id.
     */
    protected void setTextViewTitle(int title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
