/*
 * Forwards each parsed hot-live response, together with the load code captured at construction, to
 * the fragment's onHotLiveLoaded, which performs all of the result checks.
 */
package com.pridatra.videolivehd.fragments;

import com.android.volley.Response;
import com.pridatra.videolivehd.models.HotLiveItem;
import com.pridatra.videolivehd.models.Result;

import java.util.List;

class HotLiveResponseListener implements Response.Listener<Result<List<HotLiveItem>>> {

  final HotLiveFragment fragment;
  final int load;

  HotLiveResponseListener(HotLiveFragment fragment, int load) {
    this.fragment = fragment;
    this.load = load;
  }

  @Override public void onResponse(Result<List<HotLiveItem>> response) {
    handleHotLiveResult(response);
  }

  public void handleHotLiveResult(Result<List<HotLiveItem>> result) {
    fragment.onHotLiveLoaded(result, load);
  }
}
