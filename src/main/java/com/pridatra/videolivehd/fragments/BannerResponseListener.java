/*
 * Applies a parsed banner result to the fragment. A successful result with data becomes the
 * adapter header and triggers a full redraw. A result that carries an error message marks the load
 * as failed and shows that message as a toast.
 */
package com.pridatra.videolivehd.fragments;

import android.text.TextUtils;

import com.android.volley.Response;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.models.Banner;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.util.ToastHelper;

import java.util.List;

class BannerResponseListener implements Response.Listener<Result<List<Banner>>> {
  final HotLiveFragment fragment;
  final int load;

  BannerResponseListener(HotLiveFragment fragment, int load) {
    this.fragment = fragment;
    this.load = load;
  }

  @Override public void onResponse(Result<List<Banner>> response) {
    handleBannerResult(response);
  }

  public void handleBannerResult(Result<List<Banner>> result) {
    if (result != null && result.errno == Result.RESULT_OK && result.data != null) {
      List<Banner> items = result.data;
      fragment.adapter.setHeader(items);
      fragment.adapter.notifyDataSetChanged();
    } else if (result != null && !TextUtils.isEmpty(result.errmsg)) {
      fragment.onLoadFailed(load);
      ToastHelper.of(LiveHDApplication.getInstance()).show(result.errmsg);
    }
  }
}
