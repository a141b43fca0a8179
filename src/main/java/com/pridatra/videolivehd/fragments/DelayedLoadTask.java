/*
 * A deferred step posted after a channel refresh. It sets page to 2, re-enables paging and
 * requests that page as an append.
 */
package com.pridatra.videolivehd.fragments;

class DelayedLoadTask implements Runnable {
    final ChannelFragment fragment;

    DelayedLoadTask(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.page = 2;
        fragment.hasMore = true;
        String url = fragment.buildUrl(fragment.activity, fragment.page);
        fragment.loadPage(2, url);
    }
}
