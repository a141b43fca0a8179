/*
 * TypeToken subclass whose getType() yields Result<List<Banner>>, the generic type GsonRequest
 * needs to parse banner responses.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.Banner;
import com.pridatra.videolivehd.models.Result;

import java.util.List;

class BannerTypeToken extends TypeToken<Result<List<Banner>>> {
  final HotLiveFragment fragment;

  BannerTypeToken(HotLiveFragment fragment) {
    this.fragment = fragment;
  }
}
