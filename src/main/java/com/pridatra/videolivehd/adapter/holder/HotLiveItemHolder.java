/*
 * Builds and fills a row for a hot live item, reusing the shared live item layout, and opens that
 * item's live room when tapped. bindViewHolder hands the HotLiveItem to the layout's
 * bindHotLiveItem and replaces the row's click listener. A recycled row therefore always opens the
 * room it now shows.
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
import com.pridatra.videolivehd.models.HotLiveItem;
import com.pridatra.videolivehd.widgets.LiveItemLayout;

public class HotLiveItemHolder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.row_live_item, parent, false);
        HotLiveItemViewHolder viewHolder = new HotLiveItemViewHolder(view);
        // The inflated root is itself a LiveItemLayout, so it is cast directly; row_live_item is
        // also used by LiveItemHolder.
        viewHolder.itemLayout = (LiveItemLayout)view;
        return viewHolder;
    }


    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position, T item) {
        HotLiveItem live = (HotLiveItem) item;
        HotLiveItemViewHolder viewHolder = (HotLiveItemViewHolder) holder;
        viewHolder.itemLayout.bindHotLiveItem(live);
        viewHolder.itemLayout.setOnClickListener(new HotLiveItemClickListener(context, live));

    }

    static class HotLiveItemClickListener implements View.OnClickListener{

        private HotLiveItem item;
        private Context context;

        public HotLiveItemClickListener(Context context, HotLiveItem item) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Unlike the plain live item listener, this sends the room id, page URL and image from
            // the item; only the stream address is left empty.
            Intent intent = new Intent(context, LiveRoomActivity2.class);

            //传入房间id
            intent.putExtra("idRoom", item.roomid);
            //传入房间url
            intent.putExtra("urlRoom", item.url);
            //传入房间图片
            intent.putExtra("urlImage", item.img);
            //传入房间直播流地址
            intent.putExtra("addrStream", "");
            context.startActivity(intent);
        }
    }

    static class HotLiveItemViewHolder extends ViewHolders.BaseHolder {
        LiveItemLayout itemLayout;

        public HotLiveItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
