/*
 * Shows a paged grid of followed live items, choosing one of two follow endpoints by the tab
 * position given in its arguments. It loads the first page when the view is created. It reloads
 * page one on pull-to-refresh or when a FollowStateChanged event arrives, and appends further
 * pages on scroll. It registers with the default EventBus in onCreateView and unregisters in
 * onDestroyView, so the subscription lasts as long as the view.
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
import com.pridatra.videolivehd.events.FollowStateChanged;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.widgets.decoration.GridSpacingDecoration;

import de.greenrobot.event.EventBus;

public class FollowFragment<H, T extends LiveItem, F extends Footer> extends ListFragment {

    private int columnCount = 4;
    /**
     * Tab index: 0 selects the follow tab endpoint, and any other value selects the other-follow
     * endpoint.
     */
    private int position = 0;

    public FollowFragment() {
    }

    public static FollowFragment newInstance(int columnCount, int position) {
        FollowFragment fragment = new FollowFragment<>();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow, container, false);
        itemType = new FollowTypeToken(this).getType();

        initViews(rootView, inflater, 1);
        setupRecyclerView(rootView);
        String url = buildUrl();
        loadPage(0, url);

        // Registration follows the queued first load. The matching unregister is in onDestroyView,
        // so each created view registers once.
        EventBus.getDefault().register(this);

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

    private String buildUrl() {
        String url = "";
        // Both branches use 20 items per page; only the endpoint differs.
        if (position == 0) {
            pageSize = 20;
            url = ApiUrlBuilder.followTabUrl(page, pageSize);
        } else {
            pageSize = 20;
            url = ApiUrlBuilder.otherFollowTabUrl(page, pageSize);
        }
        return url;
    }

    @Override
    public void onRefresh() {
        page = 1;
        hasMore = true;
        String url = buildUrl();
        loadPage(1, url);
    }

    @Override
    public void loadNextPage() {
        page++;
        String url = buildUrl();
        loadPage(2, url);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread method name. A
     * follow change drops the current paging state and reloads page one as a refresh.
     */
    public void onEventMainThread(FollowStateChanged event) {
        page = 1;
        hasMore = true;
        String url = buildUrl();
        loadPage(1, url);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed, so later events no longer trigger reloads into
        // a list that is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
