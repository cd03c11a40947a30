/*
 * Reads and sets the LoadingFooter shown as the footer of a HeaderAndFooterRecyclerViewAdapter.
 * The full setter creates and adds the footer when it is missing, turns a Loading request into
 * TheEnd when the data holds less than one page, and binds the retry click only in the
 * NetWorkError state. The short setter and the getter work only on an existing footer.
 */
package com.belvetor.zhj.mylibrary.headfootrecycleview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置和读取列表底部LoadingFooter的状态
 */
public class RecyclerViewStateUtils {

    /**
     * 列表条数不足一页时没有下一页，要求的Loading改为TheEnd；
     * errorListener在NetWorkError状态下点击底部时调用
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Does nothing when the activity is null or finishing, or when the list is not wrapped by
        // HeaderAndFooterRecyclerViewAdapter.
        if (instance == null || instance.isFinishing()
                || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // With pageSize 10 and 7 rows loaded, Loading becomes TheEnd, since fewer rows than one
        // page means nothing more to load.
        if (state == LoadingFooter.State.Loading && adapter.getInnerAdapter().getItemCount() < pageSize) {
            state = LoadingFooter.State.TheEnd;
        }
        LoadingFooter footer;
        // The first footer is reused when it is a LoadingFooter; otherwise a new one is appended
        // as another footer.
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        // The listener is cleared in every other state, so tapping a Loading or TheEnd footer does
        // nothing.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }

    /**
     * 只改已有底部的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        // A list without a LoadingFooter reports Normal.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
        }
        return null;
    }
}
