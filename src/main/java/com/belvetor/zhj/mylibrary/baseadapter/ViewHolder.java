/*
 * Holds one list row view and caches its child views by id. RecyclerView adapters use it directly;
 * ListView and GridView adapters reach it through get, which keeps the holder in the row view's
 * tag.
 */
package com.belvetor.zhj.mylibrary.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的ViewHolder，RecyclerView和ListView/GridView共用，子控件按id缓存
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * ListView/GridView使用：convertView为空时创建，否则取出其中的ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
            // The tag lets a recycled convertView hand back this holder in the branch below.
            holder.itemView.setTag(holder);
            return holder;
        }
        // Assumes convertView was made by this method; a view without a tag yields null, and
        // another tag type throws ClassCastException.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Each id is searched only once when found; an id that is not found is stored as null
            // and searched again on the next call.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type must match the child, or the cast fails at
        // the call site.
        return (T) view;
    }
}
