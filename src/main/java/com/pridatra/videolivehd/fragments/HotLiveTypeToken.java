/*
 * TypeToken subclass whose getType() yields Result<List<HotLiveItem>>, the generic type the
 * fragment passes to GsonRequest for hot-live responses.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.HotLiveItem;
import com.pridatra.videolivehd.models.Result;

import java.util.List;

class HotLiveTypeToken extends TypeToken<Result<List<HotLiveItem>>> {
  final HotLiveFragment fragment;

  HotLiveTypeToken(HotLiveFragment fragment) {
    this.fragment = fragment;
  }
}
