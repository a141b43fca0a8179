/*
 * Gives the grid of other channels its own adapter type, with the same cells, flags and exchange
 * as DragGridAdapter and no behaviour of its own.
 */
package com.pridatra.videolivehd.channelmanage;

import android.content.Context;

import com.pridatra.videolivehd.models.Column;

import java.util.ArrayList;

/**
 * The channels that are not mine; they are not dragged.
 */
public class OtherChannelAdapter extends DragGridAdapter {

    public OtherChannelAdapter(Context context, ArrayList<Column> channelList) {
        super(context, channelList);
    }
}
