/*
 * Watches a RecyclerView and calls onLoadNextPage when scrolling stops with the last data row
 * visible. Subclasses override that empty hook to fetch more.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 滑动停下时最后一条数据（底部LoadingFooter之前）已显示，回调onLoadNextPage
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only the idle state counts, so a fling triggers a single check once it comes to rest; a
        // layout with no children is ignored.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || manager == null || manager.getChildCount() == 0) {
            return;
        }
        int lastItem = manager.getItemCount() - 1;
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            // Footer rows are excluded. With one header, 20 data rows and a LoadingFooter,
            // itemCount is 22 and lastItem becomes 20, the last data row.
            lastItem -= ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterViewsCount();
        }
        if (getLastVisibleItemPosition(manager) >= lastItem) {
            onLoadNextPage(recyclerView);
        }
    }

    private int getLastVisibleItemPosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        // Other layout managers report -1, so for them loading triggers only when lastItem is also
        // below 0.
        int last = -1;
        if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                // Each staggered column reports its own last visible position, and the largest one
                // is used.
                last = Math.max(last, position);
            }
        }
        return last;
    }

    public void onLoadNextPage(View view) {
    }
}
