/*
 * Supplies a placeholder row: an empty FrameLayout wrapped in a holder, following the same static
 * create/bind pair as the other binders.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EmptyBinder {
    public static ViewHolders.BaseHolder createViewHolder(Context context, ViewGroup parent, LayoutInflater inflater){
        FrameLayout layout = new FrameLayout(context);
        return new EmptyHolder(layout);
    }

    /**
     * Accepts any item and leaves the placeholder view as it is.
     */
    public static <T> void bindViewHolder(Context context, RecyclerView.ViewHolder vh, int position, T item) {

    }

    static class EmptyHolder extends ViewHolders.BaseHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }
}
