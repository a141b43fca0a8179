/*
 * Shows chat messages in a RecyclerView, choosing each row's layout from the message's own type
 * code. getItemViewType returns Message.getType for the row, and the base adapter passes that code
 * to createItemViewHolder. bindItemViewHolder reads the code again to pick the matching binder, so
 * the two switches must stay in step. Codes 1, 2 and 3 map to broadcast, bamboo and role rows, 4
 * and 5 share the plain message layout, and any other code gets an empty row; header and footer
 * slots use the empty binder.
 */
package com.pridatra.videolivehd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pridatra.videolivehd.adapter.base.HeaderFooterRecyclerAdapter;
import com.pridatra.videolivehd.adapter.holder.BambooMessageHolder;
import com.pridatra.videolivehd.adapter.holder.BroadcastMessageHolder;
import com.pridatra.videolivehd.adapter.holder.EmptyBinder;
import com.pridatra.videolivehd.adapter.holder.MessageBinder;
import com.pridatra.videolivehd.adapter.holder.RoleMessageBinder;
import com.pridatra.videolivehd.adapter.holder.ViewHolders;
import com.pridatra.videolivehd.models.Message;

/**
 *
 * @param <H> Header data type
 * @param <T> Items data type
 * @param <F> Footer data type
 */
public class MessageAdapter<H, T extends Message, F> extends HeaderFooterRecyclerAdapter<RecyclerView.ViewHolder, H, T, F> {

    /**
     * Passed to every binder when binding, while inflation uses the parent's context instead.
     */
    private Context context;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        return EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        ViewHolders.BaseHolder viewHolder;

        // The code comes from getItemViewType, so it is the message's own type rather than the
        // base class's -1, -2 or -3 marker.
        switch (itemViewType) {
            case 4:
                viewHolder = MessageBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 5:
                viewHolder = MessageBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 2:
                viewHolder = BambooMessageHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 1:
                viewHolder = BroadcastMessageHolder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            case 3:
                viewHolder = RoleMessageBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
            default:
                viewHolder = EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
                break;
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int footerViewType) {
        return EmptyBinder.createViewHolder(parent.getContext(), parent, createInflater(parent));
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        H header = getHeader();
        EmptyBinder.bindViewHolder(context, holder, position, header);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem shifts by one when a header is present, so position here is the adapter
        // position, not the list index.
        T item = getItem(position);
        // Must pick the same binder as createItemViewHolder did for this code, since a binder such
        // as BambooMessageHolder casts the holder to the class its own create method made.
        switch (getItemViewType(position)) {
            case 4:
                MessageBinder.bindViewHolder(context, holder, position, item);
                break;
            case 5:
                MessageBinder.bindViewHolder(context, holder, position, item);
                break;
            case 2:
                BambooMessageHolder.bindViewHolder(context, holder, position, item);
                break;
            case 1:
                BroadcastMessageHolder.bindViewHolder(context, holder, position, item);
                break;
            case 3:
                RoleMessageBinder.bindViewHolder(context, holder, position, item);
                break;
            default:
                EmptyBinder.bindViewHolder(context, holder, position, item);
                break;
        }

    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        F footer = getFooter();
        EmptyBinder.bindViewHolder(context, holder, position, footer);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a message whose getType returns 2 gets a BambooMessageHolder row, and one
        // returning 7 falls to the empty binder.
        return getItem(position).getType();
    }

    /**
     * Builds the inflater from the parent's context rather than the stored one.
     */
    private LayoutInflater createInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
