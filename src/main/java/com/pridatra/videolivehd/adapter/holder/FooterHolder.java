/*
 * Builds and fills the load-more footer row, turning its spinner and label on or off from the
 * footer's state. bindViewHolder expects a Footer item and a holder made by createViewHolder.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.videolivehd.R;
import com.pridatra.videolivehd.models.Footer;

public class FooterHolder {

    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.row_common_footer, parent, false);
            FooterViewHolder viewHolder = new FooterViewHolder(view);
            // Both views are looked up once here and reused on every bind.
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_load_more);
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_load_more);
            return viewHolder;
        }


    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position, T item) {
        Footer footer = (Footer) item;
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        // Only the load-more state shows anything, since load-failed and load-finished both hide
        // the spinner and label. Any other footerType value leaves them as the recycled row had
        // them.
        switch (footer.footerType) {
            case Footer.FOOTER_LOADMORE:
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText(R.string.load_more_message);
                break;
            case Footer.FOOTER_LOADFAILED:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.GONE);
                break;
            case Footer.FOOTER_LOADFINISHED:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.GONE);
                break;
        }
    }

    static class FooterViewHolder extends ViewHolders.BaseHolder {
        ProgressBar progressBar;
        TextView textView;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }
}
