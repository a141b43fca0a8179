/*
 * Handles taps on the empty-state view, which is attached only inside the search screen, and hides
 * the soft keyboard for the fragment's activity.
 */
package com.pridatra.videolivehd.fragments;

import android.view.View;

import com.pridatra.videolivehd.util.KeyboardUtils;

class EmptyViewClickListener implements View.OnClickListener {
    final ListFragment fragment;

    EmptyViewClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(fragment.activity);
    }
}
