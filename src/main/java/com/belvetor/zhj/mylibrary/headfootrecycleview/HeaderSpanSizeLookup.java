/*
 * Span lookup for a grid behind HeaderAndFooterRecyclerViewAdapter: header and footer positions
 * take mSpanSize columns, normally the grid's span count, so they fill a row, and every data row
 * takes one column.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.support.v7.widget.GridLayoutManager;

/**
 * 头部和底部占满一行，其它条目占一格
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? mSpanSize : 1;
    }
}
