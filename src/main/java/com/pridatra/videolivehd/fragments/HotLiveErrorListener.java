/*
 * Passes a hot-live request error, together with the load code captured at construction, to the
 * fragment's onRequestError.
 */
package com.pridatra.videolivehd.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotLiveErrorListener implements Response.ErrorListener {
  final HotLiveFragment fragment;
  final int load;

  HotLiveErrorListener(HotLiveFragment fragment, int load) {
    this.fragment = fragment;
    this.load = load;
  }

  @Override public void onErrorResponse(VolleyError error) {
    fragment.onRequestError(error, load);
  }
}
