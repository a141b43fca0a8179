/*
 * Builds and fills list rows for live-room search results, and opens the live room when a row is
 * tapped. createViewHolder inflates row_live_item, whose root view is stored on the holder as a
 * LiveItemLayout. bindViewHolder hands the SearchLiveItem to that layout and attaches a new click
 * listener on each bind. A recycled row therefore launches the room of the item it currently
 * shows.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.LiveRoomActivity2;
import com.pridatra.videolivehd.models.SearchLiveItem;
import com.pridatra.videolivehd.widgets.LiveItemLayout;

public class LiveItemBinder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater){
        View convertView = inflater.inflate(R.layout.row_live_item, parent, false);
        LiveItemHolder holder = new LiveItemHolder(convertView);
        // The cast requires the root of row_live_item to be a LiveItemLayout; any other root view
        // throws ClassCastException here.
        holder.itemLayout = (LiveItemLayout) convertView;
        return holder;
    }

    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder vh, int position, T item) {
        SearchLiveItem liveItem = (SearchLiveItem) item;
        LiveItemHolder holder = (LiveItemHolder) vh;
        holder.itemLayout.bindSearchLiveItem(liveItem);

        LiveItemClickListener listener = new LiveItemClickListener(context, liveItem);
        holder.itemLayout.setOnClickListener(listener);
    }

    static class LiveItemHolder extends ViewHolders.BaseHolder {

        LiveItemLayout itemLayout;

        public LiveItemHolder(View view) {
            super(view);
        }
    }

    static class LiveItemClickListener implements View.OnClickListener{
        private Context context;
        private SearchLiveItem item;

        public LiveItemClickListener(Context context, SearchLiveItem item){
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, LiveRoomActivity2.class);
            intent.putExtra("idRoom", item.roomid);
            intent.putExtra("urlRoom", "");
            // Falls back to an empty string when the item has no pictures or no image URL, so this
            // extra is never null.
            intent.putExtra("urlImage", item.pictures != null && item.pictures.img != null ? item.pictures.img : "");
            intent.putExtra("addrStream", "");
            context.startActivity(intent);
        }
    }
}
