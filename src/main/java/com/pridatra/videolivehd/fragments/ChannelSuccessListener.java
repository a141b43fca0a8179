/*
 * Handles a parsed channel list reply. It always hides the loading view first, then loads the
 * channels into the fragment when errno is RESULT_OK, and shows the error view otherwise.
 */
package com.pridatra.videolivehd.fragments;

import android.view.View;

import com.android.volley.Response;
import com.pridatra.videolivehd.models.Result;

/**
 * With the channel list loaded, the grids show my channels and the others.
 */
class ChannelSuccessListener implements Response.Listener<Result> {
    final ChannelManageFragment fragment;

    ChannelSuccessListener(ChannelManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Result result) {
        fragment.loadingView.setVisibility(View.GONE);
        // A null result is treated like an error code.
        if (result != null && result.errno == Result.RESULT_OK) {
            fragment.loadChannels();
        } else {
            fragment.showErrorView();
        }
    }
}
