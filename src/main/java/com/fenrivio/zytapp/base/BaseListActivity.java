/*
 * Base activity for paged lists. setAppContentView wires the top bar, the empty/loading layout, a
 * pull-to-refresh frame and a RecyclerView whose scroll listener asks for the next page. Pulling
 * down resets pageIndex to 1 and calls onRefresh. Reaching the bottom increments pageIndex and
 * calls onLoadMore. isRefresh and isLoadMore tell the subclass's response code which kind of load
 * finished, and loadFailed undoes a failed page step.
 */
package com.fenrivio.zytapp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.common.AppConfig;
import com.belvetor.zhj.mylibrary.headfootrecycleview.EndlessRecyclerOnScrollListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.ExStaggeredGridLayoutManager;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderSpanSizeLookup;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 分页列表页面：顶部栏、下拉刷新、滑到底部加载下一页
 */
public abstract class BaseListActivity extends BaseActivity {

    protected View topView;
    protected LinearLayout ll_top;
    protected LinearLayout ll_bottom;
    protected PtrClassicFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;
    protected HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Page number of the latest request, starting at 1; it rises before onLoadMore and falls back
     * in loadFailed when a later page fails.
     */
    protected int pageIndex = 1;
    /**
     * isRefresh and isLoadMore are always set together in both handlers, so exactly one is true
     * once any load has started; both stay false before the first pull or scroll.
     */
    protected boolean isRefresh;
    protected boolean isLoadMore;

    protected abstract void onLoadMore();

    protected abstract void onRefresh();

    @Override
    protected int getLayoutId() {
        return R.layout.ac_base_list_layout;
    }

    @Override
    protected void setAppContentView() {
        topView = findViewById(R.id.top_view);
        getTopbar();
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        initLoadView(R.id.empty_layout);
        setLoadingView();
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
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
                // Pull-down only begins when the library's default check finds the content
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
                // A request already in flight, or a footer already marked as the end, stops this
                // event, so repeated scroll callbacks neither skip pages nor page past the last
                // one.
                if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                    return;
                }
                // Marking the footer Loading first is what makes the guard above reject the next
                // scroll event until the subclass changes the footer again.
                RecyclerViewStateUtils.setFooterViewState(BaseListActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.Loading, null);
                isRefresh = false;
                isLoadMore = true;
                // With pages 1 and 2 shown, pageIndex is 2; reaching the bottom makes it 3 before
                // onLoadMore asks for page 3.
                pageIndex++;
                onLoadMore();
            }
        });
        super.setAppContentView();
    }

    //两列瀑布流，须在设置adapter之后调用
    protected void setRecyclerViewFall() {
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The current adapter is cast to HeaderAndFooterRecyclerViewAdapter and handed over with
        // the span count of 2; any other adapter type set here throws ClassCastException.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
    }

    //加载失败：下一页失败时退回页码，保留已有列表，可再次上拉加载；第一页失败时显示错误页
    public void loadFailed() {
        // If page 3 fails, pageIndex drops back to 2 and the footer returns to Normal, so the next
        // scroll asks for page 3 again; a failed page 1 (first load or refresh) shows the error
        // view instead.
        if (pageIndex > 1) {
            pageIndex--;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        } else {
            setErrorView();
        }
    }
}
