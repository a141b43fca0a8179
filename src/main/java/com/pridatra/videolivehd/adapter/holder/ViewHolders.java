/*
 * Common base holder type that every binder's create method returns and the adapters pass around.
 */
package com.pridatra.videolivehd.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolders {

    public static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
