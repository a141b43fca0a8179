/*
 * Delayed second step of SearchFragment.onRefresh: it sets the page to 2, turns paging back on and
 * loads that page with load code 2.
 */
package com.pridatra.videolivehd.fragments;

class SearchRefreshRunnable implements Runnable {
  final SearchFragment fragment;

  SearchRefreshRunnable(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.page = 2;
    fragment.hasMore = true;
    fragment.loadPage(2, fragment.buildSearchUrl(fragment.searchActivity.keyword));
  }
}
