/*
 * Fetches the task list from the server and shows it in a RecyclerView with pull-to-refresh.
 * onCreate and onRefresh both request page 1 of the task list URL through a cookie-carrying Gson
 * request. A good response replaces the adapter's items, and an error stops the refresh spinner
 * and shows a toast. A RefreshTask event from the default EventBus only redraws the current items
 * without fetching again; the activity is registered for it from onCreate until onDestroy.
 */
package com.pridatra.videolivehd.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.LiveHDApplication;
import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.adapter.ViewTypeAdapter;
import com.pridatra.videolivehd.events.RefreshTask;
import com.pridatra.videolivehd.models.Footer;
import com.pridatra.videolivehd.models.Header;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.models.Task;
import com.pridatra.videolivehd.network.ApiUrlBuilder;
import com.pridatra.videolivehd.network.CookieGsonRequest;
import com.pridatra.videolivehd.network.RequestManager;
import com.pridatra.videolivehd.util.ToastHelper;
import com.pridatra.videolivehd.widgets.decoration.DividerItemDecoration;

import java.lang.reflect.Type;
import java.util.List;

public class TaskListActivity extends BaseTranslucentActivity
    implements SwipeRefreshLayout.OnRefreshListener{

  /**
   * A TypeToken keeps the nested generic type so Gson can build Result<ListItemsWrapper<Task>>,
   * which a plain Class cannot describe.
   */
  protected Type listType =
      new TypeToken<Result<ListItemsWrapper<Task>>>() {
      }.getType();
  protected SwipeRefreshLayout refreshLayout;
  protected ViewTypeAdapter<Header, Task, Footer> taskAdapter;
  protected RecyclerView recyclerView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_list);
    initViews();
    initRecyclerView();
    loadTasks(1, ApiUrlBuilder.getTaskListUrl());
    de.greenrobot.event.EventBus.getDefault().register(this);
  }

  private void initViews() {
    setTextViewTitle(R.string.title_task_list);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
    refreshLayout.setColorSchemeResources(
        R.color.colorPrimary, R.color.colorPrimaryDark);
    recyclerView = (RecyclerView) findViewById(R.id.list);
    recyclerView.setHasFixedSize(true);
    taskAdapter = new ViewTypeAdapter<>(this, 3);
    refreshLayout.setOnRefreshListener(this);
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(taskAdapter);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(this, R.drawable.list_divider);
    recyclerView.addItemDecoration(itemDecoration);
  }

  /**
   * With a null or empty URL no request is sent and neither callback runs.
   */
  private void loadTasks(final int page, String url) {
    if (!TextUtils.isEmpty(url)) {
      CookieGsonRequest<Result<ListItemsWrapper<Task>>> request = new CookieGsonRequest<>(url,
          listType, null, new Response.Listener<Result<ListItemsWrapper<Task>>>(){
        @Override
        public void onResponse(Result<ListItemsWrapper<Task>> response) {
          onLoadSuccess(response, page);
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          onLoadError(error, page);
        }
      });
      // Caching is off, so every load and refresh hits the network.
      request.setShouldCache(false);
      RequestManager.add(request, this);
    }
  }

  private void onLoadError(VolleyError error, int page) {
    refreshLayout.setRefreshing(false);
    // Errors for page 2 are silent. Every call in this class passes 1, so the network-error toast
    // is always shown here.
    if (page != 2) {
      ToastHelper.of(LiveHDApplication.getInstance()).showResource(R.string.net_err);
    }
  }

  private void onLoadSuccess(Result<ListItemsWrapper<Task>> results, int page) {
    refreshLayout.setRefreshing(false);
    // Items are shown only when errno equals RESULT_OK and data is present; they replace the list
    // rather than append to it.
    if (results != null && results.errno == Result.RESULT_OK && results.data != null) {
      List<Task> tasks = results.data.items;
      taskAdapter.setItems(tasks);
      taskAdapter.notifyDataSetChanged();
    } else if (results != null && !TextUtils.isEmpty(results.errmsg)) {
      ToastHelper.of(LiveHDApplication.getInstance()).show(results.errmsg);
    }
  }

  @Override
  public void onRefresh() {
    loadTasks(1, ApiUrlBuilder.getTaskListUrl());
  }

  /**
   * Redraws the existing items only; no request is made.
   */
  public void onEventMainThread(RefreshTask refreshTask) {
    taskAdapter.notifyDataSetChanged();
  }

  @Override protected void onDestroy() {
    de.greenrobot.event.EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
