/*
 * A deferred second-page load for the search list. It sets page to 2, re-enables paging and
 * appends the results for the current keyword.
 */
package com.pridatra.videolivehd.fragments;

class LoadPageTask implements Runnable {
    final SearchFragment fragment;

    LoadPageTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.page = 2;
        fragment.hasMore = true;

        String url = fragment.buildSearchUrl(fragment.searchActivity.keyword);
        fragment.loadPage(2, url);
    }
}
