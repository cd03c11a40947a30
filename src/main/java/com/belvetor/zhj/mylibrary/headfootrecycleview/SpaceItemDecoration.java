/*
 * Adds pixel gaps around rows of a list or grid, skipping header and footer rows when the adapter
 * is a HeaderAndFooterRecyclerViewAdapter.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目间距（像素）：左右各一半，下方一份；头部和底部不加
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) is neither a header nor a footer, so it gets the
        // normal spacing.
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                && (((HeaderAndFooterRecyclerViewAdapter) adapter).isHeader(position)
                || ((HeaderAndFooterRecyclerViewAdapter) adapter).isFooter(position))) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Integer halves: space 10 gives 5 left, 5 right and 10 below; space 7 gives 3, 3 and
            // 7.
            outRect.set(space / 2, 0, space / 2, space);
        }
    }
}
