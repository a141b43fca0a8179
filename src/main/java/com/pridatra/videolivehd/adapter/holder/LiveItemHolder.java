/*
 * Builds and fills a row for a plain live item, using the shared live item layout, and opens that
 * item's room when tapped. Each bind gives the row a new click listener holding the current item,
 * so a recycled row opens the room it now shows.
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
import com.pridatra.videolivehd.models.LiveItem;
import com.pridatra.videolivehd.widgets.LiveItemLayout;

public class LiveItemHolder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {

            View view = inflater.inflate(R.layout.row_live_item, parent, false);
            LiveItemViewHolder viewHolder = new LiveItemViewHolder(view);
            // The layout root is a LiveItemLayout, the same layout HotLiveItemHolder inflates.
            viewHolder.itemLayout = (LiveItemLayout)view;
            return viewHolder;
        }


    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position, T item) {
        LiveItem live = (LiveItem) item;
        LiveItemViewHolder viewHolder = (LiveItemViewHolder) holder;
        viewHolder.itemLayout.bindLiveItem(live);
        viewHolder.itemLayout.setOnClickListener(new LiveItemClickListener(context, live));

    }

    static class LiveItemClickListener implements View.OnClickListener{
        private LiveItem item;
        private Context context;

        public LiveItemClickListener(Context context, LiveItem item) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, LiveRoomActivity2.class);

            // Only the item's id is sent. Room URL, image and stream address all go as empty
            // strings, so the room screen gets nothing else from this row.
            intent.putExtra("idRoom", item.id);
            //传入房间url
            intent.putExtra("urlRoom", "");
            //传入房间图片
            intent.putExtra("urlImage", "");
            //传入房间直播流地址
            intent.putExtra("addrStream", "");
            context.startActivity(intent);
        }
    }

    static class LiveItemViewHolder extends ViewHolders.BaseHolder {
        LiveItemLayout itemLayout;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
