/*
 * Shows search results for the host SearchActivity's keyword in a grid or list, using the adapter,
 * paging fields and loadPage that it inherits. The tab position argument chooses the search
 * endpoint, and every load reads the keyword from the activity at the time of the call. A
 * StartSearch event delivered through EventBus restarts the search from page 1. Registration
 * happens in onCreateView and unregistration in onDestroyView, so events arrive only while the
 * view exists.
 */
package com.pridatra.videolivehd.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.SearchActivity;
import com.pridatra.videolivehd.adapter.base.GridSpanSizeLookup;
import com.pridatra.videolivehd.events.StartSearch;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.api.request.ApiRequest;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.SearchLiveItem;
import com.pridatra.videolivehd.widgets.decoration.GridSpacingDecoration;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchFragment<H, T extends SearchLiveItem, F extends Footer>
        extends ListFragment {

    private int columnCount = 4;
    private int position = 0;
    SearchActivity searchActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a SearchActivity throws ClassCastException here.
        searchActivity = (SearchActivity) activity;
    }

    /**
     * Both values travel through the arguments Bundle and are read back in onCreate. If arguments
     * exist but a key is missing, that value reads as 0.
     */
    public static SearchFragment newInstance(int columnCount, int position) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // itemType is set before initViews runs. View type 4 is passed in.
        itemType = new SearchTypeToken(this).getType();
        initViews(view, inflater, 4);
        setupRecyclerView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * set up recycler view.
     *
     * @param view view
     */
    private void setupRecyclerView(View view) {
        Context context = view.getContext();
        // A count of 1 or less gives a linear list. Otherwise GridSpanSizeLookup, given the
        // adapter, decides the span of each position.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
            gridLayoutManager.setSpanSizeLookup(
                    new GridSpanSizeLookup(adapter, gridLayoutManager));
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(searchActivity));
    }

    /**
     * Position 0 uses the first-tab endpoint and any other position uses the other-tabs endpoint.
     * Both set pageSize to 8 and send the URL-encoded keyword with the current inherited page.
     */
    String buildSearchUrl(String kw) {
        String url;
        if (position == 0) {
            pageSize = 8;
            url = ApiUrlBuilder.searchUrlForFirstTab(ApiRequest.encode(kw), page, pageSize);
        } else {
            pageSize = 8;
            url = ApiUrlBuilder.searchUrlForOtherTabs(ApiRequest.encode(kw), page, pageSize);
        }
        return url;
    }

    @Override
    public void onRefresh() {
        // Loads page 1 with load code 1. After a 150 ms delay, SearchRefreshRunnable loads page 2
        // with load code 2, so one refresh asks for two pages of 8 results each.
        page = 1;
        hasMore = true;
        loadPage(1, buildSearchUrl(searchActivity.keyword));
        recyclerView.postDelayed(new SearchRefreshRunnable(this), 150);
    }

    @Override
    public void loadNextPage() {
        // The page counter advances before the URL is built, so the request asks for the page
        // after the one last loaded.
        page++;
        loadPage(2, buildSearchUrl(searchActivity.keyword));
    }

    /**
     * Called on the main thread for each StartSearch event. It resets paging and loads page 1,
     * then posts LoadPageTask after 150 ms.
     */
    public void onEventMainThread(StartSearch ss) {
        page = 1;
        hasMore = true;
        loadPage(1, buildSearchUrl(searchActivity.keyword));
        recyclerView.postDelayed(new LoadPageTask(this), 150);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
