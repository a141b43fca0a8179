/*
 * Shows a paged grid of live items for one channel name, built on ListFragment's request and
 * paging handling. Column count and name come from the argument bundle. The view loads its first
 * page when created, pull-to-refresh reloads page one, and scrolling near the end appends the next
 * page.
 */
package com.pridatra.videolivehd.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.adapter.base.GridSpanSizeLookup;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.widgets.decoration.GridSpacingDecoration;

public class ChannelByNameFragment<H, T extends LiveItem, F extends Footer> extends ListFragment {

    private int columnCount = 4;
    private String ename = "";

    public ChannelByNameFragment() {
    }

    /**
     * Arguments travel in a Bundle, which the framework restores when it recreates the fragment.
     */
    public static ChannelByNameFragment newInstance(int columnCount, String ename) {
        ChannelByNameFragment fragment = new ChannelByNameFragment<>();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("ename", ename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            ename = getArguments().getString("ename");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_live, container, false);
        // Gson needs the full generic result type, which the TypeToken subclass captures, to parse
        // each response.
        itemType = new ChannelByNameTypeToken(this).getType();

        initViews(rootView, inflater, 1);
        setupRecyclerView(rootView);
        // page is not reset here, so the first request uses its current value, which is 1 on a
        // fresh instance.
        String url = buildUrl(activity, page, ename);
        loadPage(0, url);

        return rootView;
    }

    private void setupRecyclerView(View rootView) {
        Context context = rootView.getContext();

        // One column or fewer gives a plain list. Otherwise the view is a grid whose span sizes
        // are looked up through the adapter.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
            layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(adapter, layoutManager));
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(activity));
    }

    protected String buildUrl(Context context, int page, String ename) {
        // Sets pageSize as a side effect. onLoadSuccess compares each page's length against it, so
        // a page with fewer than 20 items ends paging.
        pageSize = 20;
        return ApiUrlBuilder.channelLiveListUrl(ename, page, pageSize);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        String url = buildUrl(activity, page, ename);
        loadPage(1, url);
    }

    @Override
    public void loadNextPage() {
        String url;
        // The page number is raised before the request, and onLoadError steps it back by one if
        // the load fails.
        page++;
        url = buildUrl(activity, page, ename);
        loadPage(2, url);
    }

}
