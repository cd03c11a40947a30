/*
 * Fragment version of the paged-list screen. onCreateView builds the progress dialog, calls
 * onBeforeSetContentLayout, inflates a fixed list layout, wires the empty layout, the
 * pull-to-refresh frame and the endless-scroll RecyclerView, and then calls initView and initData.
 * Refresh sets pageIndex to 1 and isRefresh, while scrolling to the end increases pageIndex and
 * sets isLoadMore before onLoadMore. The EmptyLayout helpers switch between the loading, no-data,
 * error and content states, and loadFailed rolls back a failed page.
 */
package com.fenrivio.zytapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.common.AppConfig;
import com.belvetor.zhj.mylibrary.headfootrecycleview.EndlessRecyclerOnScrollListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.ExStaggeredGridLayoutManager;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderSpanSizeLookup;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.views.EmptyLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 分页列表Fragment：下拉刷新、滑到底部加载下一页
 */
public abstract class BaseListFragment extends Fragment implements View.OnClickListener {

    /**
     * This covers the list for the loading, no-data and error states; tapping it switches back to
     * loading and calls onErrorPagerClick so the subclass can retry.
     */
    protected EmptyLayout mEmptyLayout;
    protected MaterialDialog progressDialog;
    protected LinearLayout ll_top;
    protected LinearLayout ll_bottom;
    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    protected int pageIndex = 1;
    protected boolean isRefresh;
    protected boolean isLoadMore;

    protected abstract void onBeforeSetContentLayout();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void onLoadMore();

    protected abstract void onRefresh();

    protected abstract void onErrorPagerClick();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is created before any hook runs, so subclasses can use it from
        // onBeforeSetContentLayout onward.
        progressDialog = new MaterialDialog.Builder(getActivity()).content("正在加载中")
                .progress(true, 0).build();
        // Runs before inflation, so it can only read arguments or set fields; no views exist yet.
        onBeforeSetContentLayout();
        View view = inflater.inflate(R.layout.base_list_layout, container, false);
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setLoadingView();
                onErrorPagerClick();
            }
        });
        // The list starts in the loading state, and it stays there until the subclass calls
        // setMyContentView, setEmptyView or loadFailed with its first result.
        setLoadingView();
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                isRefresh = true;
                isLoadMore = false;
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down only begins when the list is scrolled to its top, as the library's
                // default check decides.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View v) {
                super.onLoadNextPage(v);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // Stops duplicate requests while a page is still loading and stops paging once the
                // footer shows the end.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Setting Loading here is what the guard above checks on the next scroll event.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading, null);
                isRefresh = false;
                isLoadMore = true;
                // For example, pageIndex 1 becomes 2 here, so onLoadMore requests the second page.
                pageIndex++;
                onLoadMore();
            }
        });
        // Runs after every base view exists, so subclasses can add headers into ll_top or
        // ll_bottom and set the adapter on mRecyclerView before initData loads.
        initView(view);
        initData();
        return view;
    }

    //两列瀑布流，须在设置adapter之后调用
    protected void setRecyclerViewFall() {
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Any adapter type other than HeaderAndFooterRecyclerViewAdapter makes this cast throw
        // ClassCastException.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
    }

    //无数据
    public void setEmptyView() {
        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    //加载出错
    public void setErrorView() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    //加载失败：下一页失败时退回页码，保留已有列表，可再次上拉加载；第一页失败时显示错误页
    public void loadFailed() {
        // If page 4 fails, pageIndex returns to 3 and the footer returns to Normal, so scrolling
        // again retries page 4 over the existing rows; a failure at page 1 covers the screen with
        // the error state.
        if (pageIndex > 1) {
            pageIndex--;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        } else {
            setErrorView();
        }
    }

    public void setMyContentView() {
        // Hides the overlay so the list underneath shows.
        mEmptyLayout.dismiss();
    }

    //加载中
    public void setLoadingView() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }
}
