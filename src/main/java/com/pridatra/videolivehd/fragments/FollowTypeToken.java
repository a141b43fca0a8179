/*
 * A TypeToken subclass carrying Result of ListItemsWrapper of LiveItem, so Gson can parse the
 * follow list response. The fragment is only stored.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.models.Result;

class FollowTypeToken extends TypeToken<Result<ListItemsWrapper<LiveItem>>> {
    final FollowFragment fragment;

    FollowTypeToken(FollowFragment fragment) {
        this.fragment = fragment;
    }
}
