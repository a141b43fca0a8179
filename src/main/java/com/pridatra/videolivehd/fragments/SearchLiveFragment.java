/*
 * Shows one tab of search results, either online or offline as chosen by its index argument, in a
 * list or grid sized by its column-count argument. It pages through results 20 at a time using the
 * base class's mPage, mHasMore and refresh. A pull-to-refresh or a StartSearch event on the
 * EventBus restarts from page 1 with the keyword held by the host SearchActivity, and onLoadMore
 * asks for the next page. The fragment registers with EventBus when its view is created and
 * unregisters when the view is destroyed.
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

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.SearchActivity;
import com.pridatra.videolivehd.adapters.layout.GridSpanSizeLookup;
import com.pridatra.videolivehd.events.StartSearch;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.SearchLiveItem;
import com.pridatra.videolivehd.net.ApiUrls;
import com.pridatra.videolivehd.net.helper.ImageUrlHelper;
import com.pridatra.videolivehd.widgets.decoration.SpaceItemDecoration;

import java.util.ArrayList;

public class SearchLiveFragment<H, T extends SearchLiveItem, F extends Footer> extends LoadMoreListFragment {

    private static final String ARG_INDEX = "position";
    public static final int INDEX_ONLINE = 0;
    public static final int INDEX_OFFLINE = 1;

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 4;

    /**
     * Set in onAttach by a cast, so the host must be a SearchActivity or attaching throws
     * ClassCastException; its mKeyword supplies each query.
     */
    private SearchActivity mActivity;

    /**
     * Stays online when no arguments are given.
     */
    private int mIndex = INDEX_ONLINE;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SearchActivity) activity;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SearchLiveFragment() {
    }

    /**
     * Values are stored as arguments so that they come back when the fragment manager recreates
     * the fragment.
     */
    public static SearchLiveFragment newInstance(int columnCount, int position) {
        SearchLiveFragment fragment = new SearchLiveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt(ARG_INDEX, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 for a missing key, so a bundle without these keys gives a column
            // count of 0, which means a linear list, and index 0, which is online.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Set before initViews so that the base class sees the item type.
        this.mType = new SearchLiveTypeToken(SearchLiveFragment.this)
            .getType();

        initViews(view, inflater, 4);
        initializeRecyclerView(view);
        // Paired with the unregister call in onDestroyView, so each view lifetime holds exactly
        // one registration.
        de.greenrobot.event.EventBus.getDefault().register(this);
        return view;
    }

    private void initializeRecyclerView(View view) {
        // Set the adapter
        Context context = view.getContext();
        // A count of 1 or less gives a single-column list; 4, for example, gives a 4-span grid
        // whose span sizes come from GridSpanSizeLookup.
        if (mColumnCount <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, mColumnCount);
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(mAdapter, gridLayoutManager));
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mActivity));
    }

    private String getUrl(String keyword) {
        String url;
        // Any index other than INDEX_ONLINE, such as 1 or 5, gets the offline URL.
        if (mIndex == INDEX_ONLINE) {
            // The assignment also sets mReqLength to 20 before it is passed, and the keyword is
            // encoded before it goes into the URL.
            url = ApiUrls.getOnlineSearchUrl(ImageUrlHelper.encode(keyword), mPage,
                mReqLength = 20);
        } else {
            url = ApiUrls.getOfflineSearchUrl(ImageUrlHelper.encode(keyword), mPage,
                mReqLength = 20);
        }
        return url;
    }

    @Override
    public void onRefresh() {
        // Resetting mPage before getUrl means the URL always asks for page 1; onLoadMore passes 2
        // to refresh instead of 1.
        mPage = 1;
        mHasMore = true;
        refresh(1, getUrl(mActivity.mKeyword));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the URL is built: after a refresh on page 1, the first load-more
        // requests page 2.
        mPage++;
        refresh(2, getUrl(mActivity.mKeyword));
    }

    /**
     * By EventBus naming convention this runs on the main thread; the adapter is emptied first so
     * old results disappear before the new search loads.
     */
    public void onEventMainThread(StartSearch event) {
        mPage = 1;
        mHasMore = true;
        mAdapter.setData(new ArrayList());
        mAdapter.notifyDataSetChanged();
        refresh(1, getUrl(mActivity.mKeyword));
    }

    @Override
    public void onDestroyView() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
