/*
 * Base class for paged RecyclerView lists fed by Gson-parsed JSON over Volley. Subclasses call
 * initViews, set itemType and a layout manager, then call loadPage with a request type: 0 for the
 * first load, 1 for a refresh, 2 for the next page. Results come back to onLoadSuccess or
 * onLoadError, which update the items, the footer, hasMore, page, and the loading, empty and error
 * views. The page, hasMore and loading fields gate LoadMoreScrollListener, so scrolling requests a
 * page only when none is in flight.
 */
package com.pridatra.videolivehd.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.android.volley.VolleyError;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.account.CookieContiner;
import com.pridatra.videolivehd.activities.SearchActivity;
import com.pridatra.videolivehd.adapter.ViewTypeAdapter;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.network.GsonRequest;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.ToastHelper;

import java.lang.reflect.Type;
import java.util.List;

public abstract class ListFragment<H, T, F extends Footer> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    protected View loadingView;
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerView;

    protected ViewStub errorStub;
    protected ViewStub emptyStub;
    protected View errorView, emptyView;

    protected ViewTypeAdapter<H, T, Footer> adapter;

    /**
     * Must be set before loadPage, because each GsonRequest parses its response into this type.
     */
    protected Type itemType = null;
    protected int page = 1;//pageNo start count as 1
    protected boolean hasMore = true;
    /**
     * Subclasses overwrite this when they build URLs. A page shorter than this value means there
     * are no more pages.
     */
    protected int pageSize = 20;

    /**
     * True from loadPage until its success or error callback. While true, it blocks
     * scroll-triggered loads.
     */
    protected boolean loading;

    /**
     * type goes straight to the ViewTypeAdapter. This must run before subclasses attach the
     * adapter and before any loadPage, because the callbacks use these views.
     */
    protected void initViews(View rootView, LayoutInflater inflater, int type) {
        // setup swipe layout
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

        // setup list layout
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        // setup adapter
        adapter = new ViewTypeAdapter<>(activity, type);

        // setup onRefresh
        swipeLayout.setOnRefreshListener(this);

        setupScrollListener();
        loadingView = rootView.findViewById(R.id.layout_loading);

        bindStubs(rootView);
    }

    private void bindStubs(View rootView) {
        emptyStub = (ViewStub) rootView.findViewById(R.id.layout_empty);
        errorStub = (ViewStub) rootView.findViewById(R.id.layout_error);
    }

    /**
     * Inflates the empty stub once and reuses the view afterwards. In the search screen, a tap on
     * it hides the keyboard.
     */
    private void showEmpty() {
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
            if (activity instanceof SearchActivity)
                emptyView.setOnClickListener(new EmptyViewClickListener(this));
        }
    }

    private void showError() {
        if (errorView == null) {
            errorView = errorStub.inflate();
            errorView.setOnClickListener(new ErrorRetryClickListener(this));
        }
    }

    private void updateErrorState(int requestType) {
        // Only first loads and refreshes show the error view, and only when the adapter holds no
        // data. A failed append leaves the existing items in place.
        if (requestType == 1 || requestType == 0) {
            int count = adapter.getDataCount();
            if (count <= 0) {
                showError();
                errorView.setVisibility(View.VISIBLE);
            } else {
                hideError();
            }
        }
    }

    private void hideError() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void updateEmptyState(int requestType) {
        // After a successful first load or refresh, the empty view shows exactly when the list
        // holds zero items. Appends never change it.
        if (requestType == 1 || requestType == 0) {
            int count = adapter.getDataCount();
            if (count <= 0) {
                showEmpty();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                hideEmpty();
            }
        }
    }

    private void hideEmpty() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    abstract public void loadNextPage();

    @Override
    public abstract void onRefresh();

    protected void loadPage(int requestType, String url) {
        // A null or empty URL sends nothing and leaves loading unchanged.
        if (TextUtils.isEmpty(url)) return;

        GsonRequest request = new GsonRequest<>(url, itemType, CookieContiner.getCookieHeaderMap(),
                new ListResponseListener(this, requestType),
                new ListErrorListener(this, requestType));
        // Responses are not stored in Volley's cache, so each load fetches fresh data.
        request.setShouldCache(false);
        RequestManager.add(request, this);
        loading = true;
    }

    protected void onLoadError(VolleyError error, int requestType) {
        hideLoading();
        hideEmpty();
        updateErrorState(requestType);
        swipeLayout.setRefreshing(false);

        // hasMore is restored so that a later scroll can retry.
        hasMore = true;
        loading = false;
        // Undoes the increment made before a next-page request. For example, a failed page 3
        // leaves page at 2, so the next scroll asks for page 3 again.
        if (page > 1) page--;
        // Failed first loads and refreshes show a network-error toast. A failed append shows the
        // load-failed footer instead.
        if (requestType != 2) {
            ToastHelper.of(LiveHDApplication.getInstance())
                    .showResource(R.string.net_err);
        } else {
            adapter.setFooter(new Footer(Footer.FOOTER_LOADFAILED));
            adapter.notifyDataSetChanged();
        }
    }


    protected void onLoadSuccess(Result<ListItemsWrapper<T>> result, int requestType) {
        hideLoading();
        swipeLayout.setRefreshing(false);

        loading = false;

        // Success needs a non-null result whose errno equals RESULT_OK and whose data wrapper is
        // present. Anything else goes to the failure branch.
        if (result != null && result.errno == Result.RESULT_OK
                && result.data != null) {

            List<T> items = result.data.items;
            if (items != null) {
                // Type 2 appends to the list; types 0 and 1 replace it.
                if (requestType == 2) {
                    adapter.addItems(items);
                } else {
                    adapter.setItems(items);
                }

                // A short page marks the end. With pageSize 20, a page of 13 items sets the
                // finished footer and stops paging, while exactly 20 keeps the load-more footer.
                if (items.size() < pageSize) {
                    adapter.setFooter(new Footer(Footer.FOOTER_LOADFINISHED));
                    hasMore = false;
                } else {
                    adapter.setFooter(new Footer(Footer.FOOTER_LOADMORE));
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }

            adapter.notifyDataSetChanged();

            hideError();
            updateEmptyState(requestType);
        } else {
            // A server-side failure restores paging, undoes the page increment, shows the server
            // message if there is one, and shows the error view when a first load or refresh
            // leaves the list empty.
            hasMore = true;
            if (page > 1) page--;
            if (result != null && !TextUtils.isEmpty(result.errmsg)) {
                ToastHelper.of(LiveHDApplication.getInstance())
                        .show(result.errmsg);
            }
            updateErrorState(requestType);
        }
    }
}
