/*
 * Builds and fills the chat row for a bamboo message, showing the sender's name and a sentence
 * from a string resource with the inserted content coloured. createViewHolder looks up the two
 * text views once. bindViewHolder casts the holder and item back to their concrete types, so it
 * may only receive holders made here and Message items.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.models.Message;

public class BambooMessageHolder {


    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.row_message_with_bamboo, parent, false);
        BambooMessageViewHolder viewHolder = new BambooMessageViewHolder(view);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
        return viewHolder;
    }


    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position, T item) {
        BambooMessageViewHolder viewHolder = (BambooMessageViewHolder) holder;
        Message message = (Message) item;
        viewHolder.nameView.setText(message.getUserName());

        if (!TextUtils.isEmpty(message.getContentText())) {
            String sendMsg = context.getString(R.string.send_num_bamboo);
            // The placeholder's offset in the raw template equals where the inserted text starts
            // after formatting, as long as nothing before it changes length when formatted.
            int index = sendMsg.indexOf("%1$s");
            String str = String.format(sendMsg, message.getContentText());
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(
                    context.getResources().getColor(R.color.send_bamboom));
            // Example: with content "10" and the placeholder at offset 3, characters 3 and 4 take
            // the colour. EXCLUSIVE_INCLUSIVE lets text inserted right after them take it too.
            builder.setSpan(blueSpan, index, index  + message.getContentText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.contentView.setText(builder);
        } else {
            // Null or empty content gets a fixed default sentence instead.
            viewHolder.contentView.setText(R.string.send_bamboo_default);
        }

    }

    static class BambooMessageViewHolder extends ViewHolders.BaseHolder {

        TextView nameView;
        TextView contentView;

        public BambooMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
