/*
 * Reports a failed banner request to the fragment's onLoadFailed, along with the load code
 * captured when the request was built.
 */
package com.pridatra.videolivehd.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener implements Response.ErrorListener {
  final HotLiveFragment fragment;
  final int load;

  BannerErrorListener(HotLiveFragment fragment, int load) {
    this.fragment = fragment;
    this.load = load;
  }

  @Override public void onErrorResponse(VolleyError error) {
    fragment.onLoadFailed(load);
  }
}
