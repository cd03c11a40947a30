/*
 * Base ListView/GridView adapter over a List. getView reuses or inflates a row from mLayoutId
 * through ViewHolder.get, then hands the holder, the item and its position to the subclass's
 * convert to fill in.
 */
package com.belvetor.zhj.mylibrary.baseadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;

import java.util.List;

/**
 * ListView/GridView通用适配器，子类只需实现convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem for a position.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, so convert must set every child it changes; values
        // from an earlier row stay otherwise.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.itemView;
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
