/*
 * Lets a grid show a header-footer adapter with the header and footer stretched across the whole
 * row while each item takes one column. For example, with 3 columns the header spans 3 and the
 * items fill rows of three.
 */
package com.pridatra.videolivehd.adapter.base;

import android.support.v7.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderFooterRecyclerAdapter adapter;
    private final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(HeaderFooterRecyclerAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeaderPosition(position) || adapter.isFooterPosition(position);
        return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
    }
}
