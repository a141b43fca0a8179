/*
 * Base for RecyclerView adapters that lay out an optional header, a list of items and an optional
 * footer, in that order. The header counts only while non-null, and the footer only while non-null
 * and enabled; getItemCount adds one for each. The position checks and getItem use that layout to
 * turn adapter positions into rows. RecyclerView asks getItemViewType, then onCreateViewHolder
 * routes by type code and onBindViewHolder routes by position, while subclasses supply the six
 * create and bind methods.
 */
package com.pridatra.videolivehd.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterRecyclerAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends RecyclerView.Adapter<VH> {

    private H header;
    private List<T> items = new ArrayList<>();
    private F footer;

    private boolean footerEnabled = true;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routes by type code alone: -2 makes a header holder, -3 a footer holder and any other
        // code an item holder.
        return isHeaderType(viewType) ? createHeaderViewHolder(parent, viewType) :
                isFooterType(viewType) ? createFooterViewHolder(parent, viewType) :
                        createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            bindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            bindFooterViewHolder(holder, position);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    // -2 marks the header, -3 the footer and -1 an item
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return -2;
        } else if (isFooterPosition(position)) {
            return -3;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Example: a header, three items and a footer give 5 positions, with the header at 0,
        // items at 1 to 3 and the footer at 4.
        int count = items.size();
        if (hasHeader()) count++;
        if (hasFooter()) count++;
        return count;
    }

    protected abstract VH createHeaderViewHolder(ViewGroup parent, int headerViewType);

    protected abstract void bindHeaderViewHolder(VH holder, int position);

    protected abstract VH createItemViewHolder(ViewGroup parent, int itemViewType);

    protected abstract void bindItemViewHolder(VH holder, int position);

    protected abstract VH createFooterViewHolder(ViewGroup parent, int footerViewType);

    protected abstract void bindFooterViewHolder(VH holder, int position);

    public int getDataCount(){
        return items.size();
    }


    public H getHeader() {
        return header;
    }

    public T getItem(int position) {
        // Moves an adapter position past the header row. For example, with a header, adapter
        // position 1 reads items index 0.
        if (hasHeader() && hasItems()) {
            position--;
        }
        return items.get(position);
    }


    public F getFooter() {
        return footer;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    public void setItems(List<T> items) {
        checkItems(items);
        // Keeps the caller's list object itself, so later changes to that list show up here. This
        // call does not notify RecyclerView, so callers must do that themselves.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public void addItems(List<T> items) {
        checkItems(items);

        if (this.items != null) {
            // Appends into the current list, which may be the very list a caller passed to
            // setItems earlier.
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    public void setFooter(F footer) {
        this.footer = footer;
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {

        // last position is footer
        int pos = getItemCount() - 1;
        return hasFooter() && position == pos;
    }

    protected boolean isHeaderType(int viewType) {
        return viewType == -2;
    }

    protected boolean isFooterType(int viewType) {
        return viewType == -3;
    }

    protected boolean hasHeader() {
        // A null header means no header row, and items then start at position 0.
        return getHeader() != null;
    }

    protected boolean hasFooter() {

        return getFooter() != null && footerEnabled;
    }

    private boolean hasItems() {
        if (items.size() > 0) return true;
        else return false;
    }

    private void checkItems(List<T> items) {
        if (items == null) {
            throw new IllegalArgumentException("You can't use a null List<Item> instance.");
        }
    }
}
