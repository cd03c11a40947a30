/*
 * Helpers for RecyclerViews wrapped by HeaderAndFooterRecyclerViewAdapter: adding a single header,
 * and turning a holder's adapter position into an index into the inner data.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * 给RecyclerView设置头部，已有头部时不再添加
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // An unwrapped adapter is left unchanged and no error is raised.
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getHeaderViewsCount() == 0) {
            ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).addHeaderView(view);
        }
    }

    /**
     * 条目在数据中的位置，即去掉头部后的位置
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            // With one header, a holder at position 3 maps to data index 2; NO_POSITION (-1) comes
            // out as -2, which is still negative.
            return holder.getAdapterPosition() - ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getHeaderViewsCount();
        }
        return holder.getAdapterPosition();
    }
}
