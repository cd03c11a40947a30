/*
 * Adds a fixed gap in pixels under every item of a vertical RecyclerView, including the last one.
 */
package com.fenrivio.zytapp.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的条目间距（像素），加在每个条目下方
 */
public class SpaceVerticalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceVerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the first item gets no gap above it.
        outRect.set(0, 0, 0, space);
    }
}
