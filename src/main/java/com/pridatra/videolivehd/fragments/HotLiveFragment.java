/*
 * Shows hot live rooms with a banner header in a grid or list, loaded over Volley into a
 * ViewTypeAdapter and refreshable by swipe. onCreateView must run initViews before
 * setupRecyclerView, because the second uses the adapter and RecyclerView that the first creates.
 * Then loadData starts the banner and hot-live requests, which run independently. Each request
 * carries a load code, 0 from loadData and 1 from onRefresh, which the listener classes pass back
 * to onLoadFailed, onRequestError or onHotLiveLoaded. Those callbacks switch the loading, empty
 * and error views, and the loadFailed flag keeps the error view up after a banner failure until
 * the next load clears it.
 */
package com.pridatra.videolivehd.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.android.volley.VolleyError;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.adapter.ViewTypeAdapter;
import com.pridatra.videolivehd.adapter.base.GridSpanSizeLookup;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.models.Banner;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.HotLiveItem;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.network.GsonRequest;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.ToastHelper;
import com.pridatra.videolivehd.widgets.decoration.GridSpacingDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotLiveFragment<H extends List<Banner>, T extends HotLiveItem, F extends Footer>
        extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initViews with view type 2. It holds the banner list as its header and the
     * hot-live items as its data.
     */
    protected ViewTypeAdapter<List<Banner>, HotLiveItem, Footer> adapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected View errorView, emptyView, loadingView;
    protected ViewStub emptyViewStub, errorViewStub;
    /**
     * Grid span count, replaced in onCreate by the "column-count" argument. A value of 1 or less
     * makes setupRecyclerView use a linear list instead of a grid.
     */
    private int columnCount = 4;
    /**
     * Generic types built once per instance and handed to GsonRequest, so the two responses parse
     * into typed Result objects.
     */
    protected Type hotLiveType = new HotLiveTypeToken(this).getType();
    protected Type bannerType = new BannerTypeToken(this).getType();
    protected int pageSize = 20;
    /**
     * Set by onLoadFailed when a banner request fails, and cleared at the start of loadData and
     * onRefresh. While it is true, hideErrorView leaves the error view showing.
     */
    private boolean loadFailed = false;

    public HotLiveFragment() {
    }

    /**
     * Passes the column count through the arguments Bundle, which onCreate reads back, so the
     * value survives re-creation of the fragment.
     */
    public static HotLiveFragment newInstance(int columnCount) {
        HotLiveFragment fragment = new HotLiveFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, getInt returns 0, which setupRecyclerView
            // treats as a single-column linear list.
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_live, container, false);
        // The order is required: initViews creates the adapter and finds recyclerView, and
        // setupRecyclerView needs both.
        initViews(view, inflater, 2);
        setupRecyclerView(view);
        loadData();
        return view;
    }

    /**
     * Initial fetch with load code 0, also used by RetryClickListener. The two requests complete
     * independently, so their callbacks can arrive in either order.
     */
    final void loadData() {
        loadFailed = false;
        loadBanners(0, ApiUrlBuilder.bannerUrl());
        loadHotLive(0, ApiUrlBuilder.hotLiveUrl());
    }

    private void initViewStubs(View view) {
        emptyViewStub = (ViewStub) view.findViewById(R.id.layout_empty);
        errorViewStub = (ViewStub) view.findViewById(R.id.layout_error);
    }

    private void inflateEmptyView() {
        // Each stub is inflated at most once; after that the cached view is reused.
        if (emptyView == null)
            emptyView = emptyViewStub.inflate();
    }

    private void inflateErrorView() {
        if (errorView == null) {
            errorView = errorViewStub.inflate();
            // A tap on the error view retries the load through RetryClickListener.
            errorView.setOnClickListener(new RetryClickListener(this));
        }
    }

    private void updateErrorState(int load) {
        if (load == 1 || load == 0) {//刷新数据时候错误才会显示错误信息
            // With nothing in the adapter, the error view replaces the list. Otherwise the current
            // content stays, and the error view is hidden unless loadFailed holds it up. Load
            // codes other than 0 and 1 leave the error view untouched.
            if (adapter.getDataCount() <= 0) {
                inflateErrorView();
                errorView.setVisibility(View.VISIBLE);
            } else {
                hideErrorView();
            }
        }
    }

    /**
     * Called from both banner listeners. It sets loadFailed for every load code, but shows the
     * error view only for load 0, even when hot-live items are already displayed. For a refresh
     * (1), the flag alone stops an existing error view from being hidden.
     */
    final void onLoadFailed(int load) {
        loadFailed = true;
        if (load == 0) {//刷新数据时候错误才会显示错误信息
            inflateErrorView();
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        // A recorded banner failure blocks hiding. For example, a failed banner request followed
        // by a successful hot-live response still leaves the error view visible.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE && !loadFailed) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState(int load) {
        // Example: a refresh (load 1) that returns an empty list leaves getDataCount() at 0, so
        // the empty view appears; a later response with items hides it again.
        if (load == 1 || load == 0) {
            if (adapter.getDataCount() <= 0) {
                inflateEmptyView();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                hideEmptyView();
            }
        }
    }

    private void hideEmptyView() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * set up recycler view.
     *
     * @param view view
     */
    private void setupRecyclerView(View view) {
        // In grid mode, GridSpanSizeLookup is given the adapter and decides the span of each
        // position. The spacing decoration is added in both modes.
        Context context = view.getContext();
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
            gridLayoutManager.setSpanSizeLookup(
                    new GridSpanSizeLookup(adapter, gridLayoutManager));
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(activity));
    }

    /**
     * init views.
     *
     * @param view root view
     */
    protected void initViews(View view, LayoutInflater layoutInflater, int viewType) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        // View type 2 comes from onCreateView.
        adapter = new ViewTypeAdapter<>(activity, viewType);
        refreshLayout.setOnRefreshListener(this);
        loadingView = view.findViewById(R.id.layout_loading);
        initViewStubs(view);
    }

    /**
     * 加载热门直播间数据.
     *
     * @param load 加载类型
     */
    private void loadHotLive(int load, String url) {
        // An empty URL skips the request entirely, so no callback runs and none of the views
        // change.
        if (!TextUtils.isEmpty(url)) {
            GsonRequest<Result<List<HotLiveItem>>> request = new GsonRequest<>(
                    url, hotLiveType, null,
                    new HotLiveResponseListener(this, load),
                    new HotLiveErrorListener(this, load));
            // Caching is turned off, so every load and refresh goes to the network.
            request.setShouldCache(false);
            RequestManager.add(request, this);
        }
    }

    /**
     * 加载banner.
     *
     * @param load 加载类型
     */
    private void loadBanners(int load, String url) {
        if (!TextUtils.isEmpty(url)) {
            GsonRequest<Result<List<Banner>>> request = new GsonRequest<>(url, bannerType, null,
                    new BannerResponseListener(this, load),
                    new BannerErrorListener(this, load));

            request.setShouldCache(false);
            RequestManager.add(request, this);
        }
    }

    /**
     * Error path for hot-live requests. It clears the loading and empty views, shows or hides the
     * error view according to the load code and the adapter contents, and stops the refresh
     * spinner. It shows a network-error toast unless the load code is 2.
     */
    void onRequestError(VolleyError error, int load) {
        hideLoadingView();
        hideEmptyView();
        updateErrorState(load);
        refreshLayout.setRefreshing(false);
        if (load != 2) {
            ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.net_err);
        }
    }


    /**
     * Success path for hot-live responses. A valid result replaces the adapter items and then
     * updates the error and empty views. A result with an error message is shown as a toast and
     * then updates the error view. A null result, or a failure without a message, only stops the
     * spinners.
     */
    void onHotLiveLoaded(Result<List<HotLiveItem>> result, int load) {
        hideLoadingView();
        refreshLayout.setRefreshing(false);
        if (result != null && result.errno == Result.RESULT_OK && result.data != null) {
            List<HotLiveItem> items = result.data;
            adapter.setItems(items);
            // Only fills in an empty header when no banner response has set one yet, so banners
            // that arrived first are not overwritten.
            if (adapter.getHeader() == null) {
                adapter.setHeader(new ArrayList<Banner>());
            }
            adapter.notifyDataSetChanged();
            hideErrorView();
            updateEmptyState(load);
        } else if (result != null && !TextUtils.isEmpty(result.errmsg)) {
            ToastHelper.of(LiveHDApplication.getInstance()).show(result.errmsg);
            updateErrorState(load);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Swipe refresh with load code 1. It clears the failure flag and reissues both requests,
        // hot-live first. Unlike the retry path, it does not show the loading view.
        loadFailed = false;
        loadHotLive(1, ApiUrlBuilder.hotLiveUrl());
        loadBanners(1, ApiUrlBuilder.bannerUrl());
    }

}
