/*
 * Renders several kinds of list with one adapter class, where a number fixed at construction, not
 * each row's data, picks the header, item and footer layouts. getItemViewType is not overridden,
 * so the base class reports only -2, -1 and -3, and every item row in one adapter gets the same
 * holder. Each create method and its bind method switch on the same field, so a holder made by one
 * branch is bound by the matching binder. Example: 2 gives a banner header above hot-live rows
 * with an empty footer, while 1, 3 and 4 give an empty header, their own rows and a load-more
 * footer.
 */
package com.pridatra.videolivehd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pridatra.videolivehd.adapter.base.HeaderFooterRecyclerAdapter;
import com.pridatra.videolivehd.adapter.holder.BannerHolder;
import com.pridatra.videolivehd.adapter.holder.ChannelItemHolder;
import com.pridatra.videolivehd.adapter.holder.EmptyBinder;
import com.pridatra.videolivehd.adapter.holder.FooterHolder;
import com.pridatra.videolivehd.adapter.holder.HotLiveItemHolder;
import com.pridatra.videolivehd.adapter.holder.LiveItemBinder;
import com.pridatra.videolivehd.adapter.holder.LiveItemHolder;
import com.pridatra.videolivehd.adapter.holder.TaskBinder;
import com.pridatra.videolivehd.adapter.holder.ViewHolders;

public class ViewTypeAdapter<H, T , F> extends HeaderFooterRecyclerAdapter<RecyclerView.ViewHolder, H, T, F> {

    private Context context;
    /**
     * Must not change while holders exist. Create and bind both read it, and binders such as
     * BannerHolder cast the holder to the class their own create method made.
     */
    protected int viewType;


    /**
     * Negative values are rejected. Zero and values above 5 are accepted and then produce empty
     * holders everywhere.
     */
    public ViewTypeAdapter(Context context, int viewType) {
        if (viewType < 0)
            throw new IllegalArgumentException("ViewType must be greater than 0");
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        ViewHolders.BaseHolder viewHolder;
        // Only type 2 has a real header; every other value falls to the empty holder.
        switch (viewType) {
            case 1:
            case 3:
            case 4:
                viewHolder = EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 2:
                viewHolder = BannerHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            default:
                viewHolder = EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,  int itemViewType) {
        ViewHolders.BaseHolder viewHolder;
        // Ignores itemViewType, which the base class always reports as -1 for items, and picks the
        // row layout from the adapter's fixed type.
        switch (viewType) {
            case 1:
                viewHolder = LiveItemHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 2:
                viewHolder = HotLiveItemHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 3:
                viewHolder = TaskBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 4:
                viewHolder = LiveItemBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 5:
                viewHolder = ChannelItemHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            default:
                viewHolder = EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent,  int footerViewType) {
        ViewHolders.BaseHolder viewHolder;
        // Only types 1, 3 and 4 get the load-more footer. The footer row still exists whenever the
        // base class has a non-null footer; it simply renders empty here.
        switch (viewType) {
            case 1:
            case 3:
            case 4:
                viewHolder = FooterHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            default:
                viewHolder = EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        H header = getHeader();
        switch (viewType) {
            case 1:
            case 3:
            case 4:
                EmptyBinder.bindViewHolder(context, holder, position, header);
                break;
            // For type 2 the header object must be a List of Banner, because BannerHolder casts it
            // to one.
            case 2:
                BannerHolder.bindViewHolder(context, holder, position, header);
                break;
            default:
                EmptyBinder.bindViewHolder(context, holder, position, header);
                break;
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position is the adapter position; getItem removes the header offset.
        T item = getItem(position);
        switch (viewType) {
            case 1:
                LiveItemHolder.bindViewHolder(context, holder, position, item);
                break;
            case 2:
                HotLiveItemHolder.bindViewHolder(context, holder, position, item);
                break;
            case 3:
                TaskBinder.bindViewHolder(context, holder, position, item);
                break;
            case 4:
                LiveItemBinder.bindViewHolder(context, holder, position, item);
                break;
            case 5:
                ChannelItemHolder.bindViewHolder(context, holder, position, item);
                break;
            default:
                EmptyBinder.bindViewHolder(context, holder, position, item);
                break;
        }
    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {


        F footer = getFooter();
        switch (viewType) {
            case 1:
            case 3:
            case 4:
                // For these types the footer object must be a Footer, since FooterHolder casts it
                // and reads its footerType.
                FooterHolder.bindViewHolder(context, holder, position, footer);
                break;
            default:
                EmptyBinder.bindViewHolder(context, holder, position, footer);
                break;
        }

    }

    private LayoutInflater createInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
