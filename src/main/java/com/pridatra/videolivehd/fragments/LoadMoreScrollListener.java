/*
 * Loads the next page when a scroll state change finds the list near its end while the fragment is
 * idle and has more pages.
 */
package com.pridatra.videolivehd.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final ListFragment fragment;

    LoadMoreScrollListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int count = recyclerView.getChildCount();
        // The cast holds for both managers the fragments use, since GridLayoutManager extends
        // LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int total = manager.getItemCount() - count;
        int firstVisible = manager.findFirstVisibleItemPosition();
        // For example, 40 items with 12 children gives 28. With the first visible position at 22,
        // 28 <= 28, so the next page loads.
        boolean end = (total <= firstVisible + 6);
        if (!fragment.loading && end && fragment.hasMore) {
            fragment.loadNextPage();
        }
    }
}
