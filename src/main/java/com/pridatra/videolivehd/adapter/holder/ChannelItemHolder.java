/*
 * Creates and binds channel cells. createViewHolder inflates a cell and caches its name and
 * picture views in a ChannelViewHolder. bindViewHolder fills them from a Column and makes a tap
 * open ChannelLiveActivity with the channel's ename and cname. The two are used as a pair, since
 * binding casts to the holder type created here.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.activities.ChannelLiveActivity;
import com.pridatra.videolivehd.image.DisplayHelper;
import com.pridatra.videolivehd.models.Column;

/**
 * A channel cell: its picture and name; a tap opens the channel's lives.
 */
public class ChannelItemHolder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.row_channel_item, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(view);
        holder.name = (TextView) view.findViewById(R.id.tv_channel_name);
        holder.pic = (ImageView) view.findViewById(R.id.iv_channel_pic);
        return holder;
    }

    public static <T> void bindViewHolder(final Context context, RecyclerView.ViewHolder vh, int position, T item) {
        // item must be a Column and vh a holder from createViewHolder; any other type fails the
        // cast.
        final Column column = (Column) item;
        ChannelViewHolder holder = (ChannelViewHolder) vh;
        holder.name.setText(column.cname);
        // bg_default_live is passed as the default picture for the cell.
        DisplayHelper.display(holder.pic, column.img, false, R.mipmap.bg_default_live);
        // A new listener on every bind, because a recycled cell must open the column it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChannelLiveActivity.class);
                intent.putExtra("ename", column.ename);
                intent.putExtra("cname", column.cname);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the cell's views so that binding skips findViewById.
     */
    static class ChannelViewHolder extends ViewHolders.BaseHolder {
        TextView name;
        ImageView pic;

        ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
