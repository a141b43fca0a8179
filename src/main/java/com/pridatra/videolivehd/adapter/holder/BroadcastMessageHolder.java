/*
 * Builds and fills the one-line row for a broadcast message, showing only the message's user name
 * as plain text.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.models.Message;

public class BroadcastMessageHolder {


    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.row_message_broadcast, parent, false);
        BroadcastViewHolder viewHolder = new BroadcastViewHolder(view);
        // The layout's root is itself the TextView, so no child lookup is needed; a layout with
        // any other root would fail this cast.
        viewHolder.textView = (TextView) view;
        return viewHolder;
    }


    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position, T item) {
        BroadcastViewHolder viewHolder = (BroadcastViewHolder) holder;
        // The item must be a Message, and the holder must come from createViewHolder above.
        Message message = (Message) item;


        viewHolder.textView.setText(message.getUserName());
    }

    static class BroadcastViewHolder extends ViewHolders.BaseHolder {

        TextView textView;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
        }
    }
}
