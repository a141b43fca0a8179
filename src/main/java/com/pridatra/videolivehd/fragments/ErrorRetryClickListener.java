/*
 * Handles taps on the error view: it hides that view, shows the loading view, and reruns the
 * fragment's refresh, which reloads page one.
 */
package com.pridatra.videolivehd.fragments;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final ListFragment fragment;

    ErrorRetryClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.errorView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.onRefresh();
    }
}
