/*
 * Click handler on the inflated error view: it hides the error view, shows the loading view, then
 * restarts the initial load through loadData.
 */
package com.pridatra.videolivehd.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

  final HotLiveFragment fragment;

  RetryClickListener(HotLiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.errorView.setVisibility(View.GONE);
    fragment.loadingView.setVisibility(View.VISIBLE);
    fragment.loadData();
  }
}
