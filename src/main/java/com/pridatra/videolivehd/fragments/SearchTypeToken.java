/*
 * TypeToken subclass yielding Result<ListItemsWrapper<SearchLiveItem>>. SearchFragment stores this
 * type in its inherited itemType before initViews runs.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.Result;
import com.pridatra.videolivehd.models.SearchLiveItem;

class SearchTypeToken extends TypeToken<Result<ListItemsWrapper<SearchLiveItem>>> {
  final SearchFragment fragment;

  SearchTypeToken(SearchFragment fragment) {
    this.fragment = fragment;
  }
}
