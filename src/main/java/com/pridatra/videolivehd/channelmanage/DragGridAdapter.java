/*
 * Adapter for a channel grid that the drag and fly animations steer through flags. channelList is
 * public: other classes edit it directly and then call notifyDataSetChanged. setVisible and
 * setDropped only change flags, so a refresh is needed before they show. exchange moves an item
 * and records its new position, so the dragged cell stays hidden there while dropped is false.
 */
package com.pridatra.videolivehd.channelmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.models.Column;

import java.util.ArrayList;

/**
 * The channels of a grid. While a channel flies in (setVisible(false)) the last cell is hidden;
 * while one is dragged (setDropped(false)) its cell is hidden until the drag ends.
 */
public class DragGridAdapter extends BaseAdapter {
    private final Context context;
    public ArrayList<Column> channelList;
    private boolean visible = true;
    private boolean dropped = true;
    /**
     * The dragged channel's position after the last exchange, and -1 until one happens.
     */
    private int holdPosition = -1;

    public DragGridAdapter(Context context, ArrayList<Column> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    public Column getColumn(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        ((TextView) view.findViewById(R.id.text_item)).setText(getColumn(position).cname);
        // Hiding uses INVISIBLE rather than GONE, so the cell keeps its slot in the layout.
        if ((!visible && position == getCount() - 1) || (!dropped && position == holdPosition)) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Takes effect at the next getView, so callers pair it with notifyDataSetChanged.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void addItem(Column column) {
        channelList.add(column);
        notifyDataSetChanged();
    }

    public void setDropped(boolean dropped) {
        this.dropped = dropped;
    }

    /** Moves the channel at from to position to, the dragged cell's new place. */
    public void exchange(int from, int to) {
        // remove shifts the later items left before add runs. Example: moving from 1 to 3 in
        // [a,b,c,d,e] gives [a,c,d,b,e].
        channelList.add(to, channelList.remove(from));
        holdPosition = to;
        notifyDataSetChanged();
    }
}
