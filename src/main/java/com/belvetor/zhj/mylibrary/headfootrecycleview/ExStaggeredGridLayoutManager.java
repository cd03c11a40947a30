/*
 * Staggered grid manager that borrows a GridLayoutManager.SpanSizeLookup. When
 * HeaderAndFooterRecyclerViewAdapter binds a row, setSpanOf marks the row full-span if the lookup
 * gives it at least the column count; this is how headers and footers stretch across all columns.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可设置SpanSizeLookup的瀑布流，占满一行的位置（如头部、底部）横跨所有列
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    /**
     * 绑定条目时由HeaderAndFooterRecyclerViewAdapter调用
     */
    void setSpanOf(View itemView, int position) {
        if (mSpanSizeLookup != null && mSpanSizeLookup.getSpanSize(position) >= getSpanCount()) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Rows that are already full-span are left alone, avoiding a needless setLayoutParams
            // and relayout.
            if (lp instanceof LayoutParams && ((LayoutParams) lp).isFullSpan()) {
                return;
            }
            // Existing params are copied into staggered LayoutParams, since only those carry the
            // full-span flag. A view without params gets match-parent width and wrap-content
            // height.
            LayoutParams params = lp == null ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new LayoutParams(lp);
            params.setFullSpan(true);
            itemView.setLayoutParams(params);
        }
    }
}
