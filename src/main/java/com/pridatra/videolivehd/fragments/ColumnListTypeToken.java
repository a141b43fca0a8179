/*
 * Subclassing TypeToken keeps the full type Result<ListItemsWrapper<Column>> at runtime, which
 * Gson needs to read nested generics.
 */
package com.pridatra.videolivehd.fragments;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.Column;
import com.pridatra.videolivehd.models.ListItemsWrapper;
import com.pridatra.videolivehd.models.Result;

/**
 * Gson reads the channel list, Result<ListItemsWrapper<Column>>, from this subclass.
 */
class ColumnListTypeToken extends TypeToken<Result<ListItemsWrapper<Column>>> {
    final BaseFragment fragment;

    ColumnListTypeToken(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
