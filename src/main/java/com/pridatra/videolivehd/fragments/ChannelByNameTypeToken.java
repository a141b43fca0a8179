/*
 * A TypeToken subclass whose superclass carries Result of ListItemsWrapper of LiveItem, so Gson
 * can parse the channel-name list response. The fragment is only stored.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.models.Result;

class ChannelByNameTypeToken extends TypeToken<Result<ListItemsWrapper<LiveItem>>> {
    final ChannelByNameFragment fragment;

    ChannelByNameTypeToken(ChannelByNameFragment fragment) {
        this.fragment = fragment;
    }
}
