/*
 * Wraps an inner adapter so header views come first, then the inner rows, then footer views, for a
 * total of headers + inner + footers. Header and footer positions map to reserved view types that
 * carry their list index, and onCreateViewHolder wraps the stored View itself in a bare holder.
 * All other positions and types go to the inner adapter, with the header count subtracted from
 * positions. An observer registered on the inner adapter shifts its change notices by the header
 * count, so the RecyclerView refreshes the right rows.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个Adapter，在它前后加上头部和尾部View；内部Adapter的位置和刷新都按头部数量换算
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types run upward from Integer.MIN_VALUE and footer types upward from
     * Integer.MIN_VALUE / 2. Inner view types must stay outside both ranges, or they are mistaken
     * for headers or footers.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();
    private RecyclerView mRecyclerView;

    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner position 0 becomes outer position getHeaderViewsCount(); with 2 headers, an
            // insert at inner position 5 is reported at 7.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not translated; the whole list is refreshed instead.
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // A full refresh is used because adding a view shifts every later position.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public View getFooterView() {
        // Only the first footer is returned, even when several were added.
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        // With 2 headers, 10 inner rows and 1 footer, only position 12 is a footer.
        return position >= mHeaderViews.size() + mInnerAdapter.getItemCount() && position < getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored so onBindViewHolder can reach the layout manager; it stays null until attached.
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // A header at position 1 gets type Integer.MIN_VALUE + 1, which onCreateViewHolder
            // turns back into list index 1.
            return TYPE_HEADER_VIEW + position;
        }
        if (isFooter(position)) {
            // With 2 headers, 10 inner rows and 1 footer, position 12 gives TYPE_FOOTER_VIEW + 0.
            return TYPE_FOOTER_VIEW + position - mHeaderViews.size() - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + mHeaderViews.size()) {
            view = mHeaderViews.get(viewType - TYPE_HEADER_VIEW);
        } else if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + mFooterViews.size()) {
            view = mFooterViews.get(viewType - TYPE_FOOTER_VIEW);
        } else {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        // Only views without params get full-width, wrap-content params; params set by the caller
        // are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Each header or footer type maps to exactly one View instance, so that view is wrapped
        // directly rather than inflated.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When no RecyclerView is attached yet, the manager is null and the full-span step is
        // skipped.
        RecyclerView.LayoutManager manager = mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
        if (manager instanceof ExStaggeredGridLayoutManager) {
            ((ExStaggeredGridLayoutManager) manager).setSpanOf(holder.itemView, position);
        }
        // Headers and footers are fixed views with nothing to bind.
        if (!isHeader(position) && !isFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
        }
    }
}
