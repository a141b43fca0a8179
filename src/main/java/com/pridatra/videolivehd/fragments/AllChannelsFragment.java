/*
 * Shows the full channel list in a six-column RecyclerView grid built on the ListFragment base
 * class. onCreateView inflates the layout, sets the column-list item type, calls the base
 * initViews, attaches the grid and adapter, and then loads page 0 from the channels URL. A
 * swipe-to-refresh reloads page 1 from the same URL, and each successful load goes to the base
 * class before loading is reset to false.
 */
package com.pridatra.videolivehd.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.adapter.base.GridSpanSizeLookup;
import com.pridatra.videolivehd.models.Column;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.widgets.decoration.SpaceItemDecoration;

public class AllChannelsFragment<H, T extends Column, F extends Footer> extends ListFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Span count of the grid; setupRecyclerView reads it once, so changing it afterwards does not
     * affect a grid already built.
     */
    int columnCount = 6;

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_channel_live, container, false);
        // Set before initViews and loadPage, so both run with the column-list type already in
        // place.
        this.itemType =
            new ColumnListTypeToken(this).getType();
        initViews(view, inflater, 5);
        setupRecyclerView(view);
        loadPage(0, ApiUrlBuilder.getChannelsUrl());
        return view;
    }

    /**
     * Uses the base class's recyclerView and adapter, so it must run after initViews, as it does
     * in onCreateView.
     */
    private void setupRecyclerView(View view) {
        Context context = view.getContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);

        gridLayoutManager.setSpanSizeLookup(
            new GridSpanSizeLookup(adapter, gridLayoutManager));

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(activity));
    }

    @Override
    public void loadNextPage() {

    }

    @Override
    public void onLoadSuccess(Result result, int loadingState) {
        // loading is cleared only after the base class has handled the result.
        super.onLoadSuccess(result, loadingState);
        loading = false;
    }

    @Override
    public void onRefresh() {
        loadPage(1, ApiUrlBuilder.getChannelsUrl());
    }

}
