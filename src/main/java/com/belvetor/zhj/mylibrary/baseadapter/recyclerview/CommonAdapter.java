/*
 * Base RecyclerView adapter over a List. Each holder is inflated from mLayoutId with click and
 * long-click handlers attached once. Binding passes the item, its position and whether the list is
 * scrolling to the subclass's convert, and a scroll listener added in the constructor keeps that
 * flag current. On a click, the item is looked up after subtracting any header count, while the
 * listener receives the unadjusted position.
 */
package com.belvetor.zhj.mylibrary.baseadapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewUtils;

import java.util.List;

/**
 * RecyclerView通用适配器，子类只需实现convert；isScrolling表示列表是否在滑动中
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    protected RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    /**
     * True while the RecyclerView is dragging or settling, false once it is idle.
     */
    private boolean isScrolling;

    public CommonAdapter(RecyclerView v, int layoutId, List<T> datas) {
        mRecyclerView = v;
        mContext = v.getContext();
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
        v.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation, because a holder is rebound
                // to different positions. NO_POSITION means the holder is being removed or not yet
                // laid out, and the click is dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(mRecyclerView, v, getClickedItem(holder), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false, leaving the long press unconsumed, when no listener is set or the
                // position is unknown.
                return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(mRecyclerView, v, getClickedItem(holder), position);
            }
        });
        return holder;
    }

    private T getClickedItem(ViewHolder holder) {
        // With one header, a holder at adapter position 3 maps to mDatas index 2.
        return mDatas.get(RecyclerViewUtils.getAdapterPosition(mRecyclerView, holder));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When this adapter is wrapped by HeaderAndFooterRecyclerViewAdapter, position here
        // already excludes headers, so it indexes mDatas directly.
        convert(holder, mDatas.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T item, int position, boolean isScrolling);
}
