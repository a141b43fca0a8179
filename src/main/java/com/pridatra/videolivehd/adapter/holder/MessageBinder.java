/*
 * Creates and fills chat rows that have no role badge. The holder finds the name and content
 * TextViews once, at creation. Each bind sets their text and colours the name according to the
 * message type.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.models.Message;

public class MessageBinder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater){
        View convertView = inflater.inflate(R.layout.row_message_without_role, parent, false);
        MessageHolder holder = new MessageHolder(convertView);
        holder.userName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
        return holder;
    }

    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder vh, int position, T item) {
        MessageHolder holder = (MessageHolder) vh;
        Message message = (Message) item;
        Resources r = context.getResources();

        // Type 5 gets the send_msg colour; every other type gets receive_msg. Both branches set a
        // colour because a recycled holder keeps whatever colour it was last given. getType() must
        // not return null, since intValue() is called on it.
        if (message.getType().intValue() == 5){
            holder.userName.setTextColor(r.getColor(R.color.send_msg));
        } else{
            holder.userName.setTextColor(r.getColor(R.color.receive_msg));
        }
        holder.userName.setText(message.getUserName());
        holder.contentText.setText(message.getContentText());
    }

    static class MessageHolder extends ViewHolders.BaseHolder {
        TextView userName;  // 人名
        TextView contentText;   // 消息内容

        public MessageHolder(View view) {
            super(view);
        }
    }
}
