/*
 * A TypeToken subclass carrying Result of ListItemsWrapper of LiveItem, so Gson can parse the
 * channel list response. The fragment is only stored.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.models.Result;

class ChannelTypeToken extends TypeToken<Result<ListItemsWrapper<LiveItem>>> {
    final ChannelFragment fragment;

    ChannelTypeToken(ChannelFragment fragment) {
        this.fragment = fragment;
    }
}
