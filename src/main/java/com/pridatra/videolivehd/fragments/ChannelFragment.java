/*
 * Shows a paged grid of all live items, built on ListFragment. Creating the view loads page 1 and,
 * 150 ms later, appends page 2, so the first screen gets two pages. Refresh repeats the same pair,
 * and scrolling near the end raises page and appends.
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

public class ChannelFragment<H, T extends LiveItem, F extends Footer> extends ListFragment {

    private int columnCount = 4;

    public ChannelFragment() {
    }

    public static ChannelFragment newInstance(int columnCount) {
        ChannelFragment fragment = new ChannelFragment<>();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_live, container, false);
        itemType = new ChannelTypeToken(this).getType();

        initViews(rootView, inflater, 1);
        setupRecyclerView(rootView);

        // Reset to 1 so a recreated view starts from the first page.
        page = 1;
        String url = buildUrl(activity, page);
        loadPage(0, url);
        // Runs 150 ms later on the main thread. The task sets page to 2, re-enables paging and
        // appends that page.
        recyclerView.postDelayed(new DelayedLoadMoreTask(this), 150);

        return rootView;
    }

    private void setupRecyclerView(View rootView) {
        Context context = rootView.getContext();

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

    protected String buildUrl(Context context, int page) {
        // Ten items per page. A shorter page ends paging in onLoadSuccess: for example, 7 items
        // set hasMore to false and show the finished footer.
        pageSize = 10;
        return ApiUrlBuilder.liveListUrl(page, pageSize);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        String url = buildUrl(activity, page);
        loadPage(1, url);
        // The same follow-up as on creation: page 2 is appended after page 1 is refreshed.
        recyclerView.postDelayed(new DelayedLoadTask(this), 150);
    }

    @Override
    public void loadNextPage() {
        String url;
        // The page number grows before the request, and a failed load rolls it back by one in
        // onLoadError.
        page++;
        url = buildUrl(activity, page);
        loadPage(2, url);
    }

}
