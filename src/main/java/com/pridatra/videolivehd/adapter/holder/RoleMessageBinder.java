/*
 * Creates and fills chat rows that show a role badge next to the sender's name. createViewHolder
 * inflates row_message_with_role and stores the role, name and content TextViews on the holder.
 * bindViewHolder sets the name and content. It then chooses the badge text and background colour
 * from the message owner's receiver type.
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

public class RoleMessageBinder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater){
        View convertView = inflater.inflate(R.layout.row_message_with_role, parent, false);
        RoleMessageHolder holder = new RoleMessageHolder(convertView);
        holder.roleText = (TextView) convertView.findViewById(R.id.tv_role);
        holder.userName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
        return holder;
    }

    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder vh, int position, T item) {
        RoleMessageHolder holder = (RoleMessageHolder) vh;
        Message message = (Message) item;
        // Resources are fetched once for the colour lookups below.
        Resources r = context.getResources();

        holder.userName.setText(message.getUserName());
        holder.contentText.setText(message.getContentText());
        // Four owner types get a badge: room admin, super admin, owner and headmaster. Each branch
        // sets both the string and the matching colour resource. For any other owner type no
        // branch runs, and the badge views are not changed by this bind.
        if (message.getMsgOwner() == Message.MsgReceiverType.MSG_RECEIVER_ROOM_ADMIN) {
            holder.roleText.setText(context.getResources().getText(R.string.room_role_admin));
            holder.roleText.setBackgroundColor(r.getColor(R.color.room_role_admin));
        } else if (message.getMsgOwner() == Message.MsgReceiverType.MSG_RECEIVER_ROOM_SUPER_ADMIN) {
            holder.roleText.setText(context.getResources().getText(R.string.room_role_superadmin));
            holder.roleText.setBackgroundColor(r.getColor(R.color.room_role_superadmin));
        } else if (message.getMsgOwner() == Message.MsgReceiverType.MSG_RECEIVER_ROOM_OWNER) {
            holder.roleText.setText(context.getResources().getText(R.string.room_role_owner));
            holder.roleText.setBackgroundColor(r.getColor(R.color.room_role_owner));
        } else if (message.getMsgOwner() == Message.MsgReceiverType.MSG_RECEIVER_ROOM_HEADMASTER) {
            holder.roleText.setText(context.getResources().getText(R.string.room_role_headmaster));
            holder.roleText.setBackgroundColor(r.getColor(R.color.room_role_headmaster));
        }
    }

    /**
     * Holder that stores the three TextViews found once in createViewHolder, so binding needs no
     * findViewById lookups.
     */
    static class RoleMessageHolder extends ViewHolders.BaseHolder {

        TextView roleText;  // 身份
        TextView userName;  // 人名
        TextView contentText;   // 消息内容

        public RoleMessageHolder(View view) {
            super(view);
        }
    }
}
