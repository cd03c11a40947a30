/*
 * Row tap callbacks from CommonAdapter: parent is the RecyclerView and item is the row's data
 * element. onItemLongClick returns true to consume the long press.
 */
package com.belvetor.zhj.mylibrary.baseadapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView条目点击。position为条目在RecyclerView中的位置（有头部时包含头部）
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object item, int position);
}
