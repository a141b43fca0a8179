/*
 * Handles a failed channel list request from Volley by hiding the fragment's loading view and
 * showing its error view. The VolleyError itself is ignored.
 */
package com.pridatra.videolivehd.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChannelErrorListener implements Response.ErrorListener {
    final ChannelManageFragment fragment;

    ChannelErrorListener(ChannelManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.showErrorView();
    }
}
