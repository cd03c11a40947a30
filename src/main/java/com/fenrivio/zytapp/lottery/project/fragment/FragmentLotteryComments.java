/*
 * Shows a paged list of LotteryEvaBean items from the award-and-share list service. Initial load,
 * pull-to-refresh, load-more and the error-page retry all go through getData, which reads the
 * inherited pageIndex, isRefresh and isLoadMore fields. Its callback resets those flags, appends
 * the parsed page to mList and picks the content, empty or error view.
 */
package com.fenrivio.zytapp.lottery.project.fragment;

import android.view.View;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryEvaListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryEvaBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝福利颁发和晒单记录列表
 */
public class FragmentLotteryComments extends BaseListFragment {
    private LotteryEvaListAdapter adapter;
    /**
     * Filled only in getData's callback: it is cleared when a refresh result arrives and extended
     * by each parsed page, with notifyDataSetChanged after each change.
     */
    private List<LotteryEvaBean> mList = new ArrayList<>();

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        adapter = new LotteryEvaListAdapter(mRecyclerView, R.layout.list_lottery_comment_item, mList);
        // The inner adapter is wrapped so that the loading footer, whose state getData sets, can
        // sit below the rows. The wrapper, not the inner adapter, is what goes to the
        // RecyclerView.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void initData() {
        // initData, onLoadMore and onRefresh all call the same getData. Which page is fetched, and
        // whether mList is cleared, depend on pageIndex and on the flags set before these calls.
        getData();
    }

    @Override
    protected void onLoadMore() {
        getData();
    }

    @Override
    protected void onRefresh() {
        getData();
    }

    @Override
    protected void onErrorPagerClick() {
        // Retry after an error acts as a refresh from page 1. Setting isRefresh before getData
        // makes the callback clear mList, so old rows are not kept under the new first page.
        setLoadingView();
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void getData() {
        // Same endpoint as FragmentLotteryRecords, which sends searchType=1. Here searchType=2.
        // pageSize DEFAULT_SIZE is also passed to the TheEnd footer.
        HttpRequest.getInstance(getActivity(), false).get("https://app.api-host.example/Id_Lottery.asmx/GetLotteryAwardAndShareList", "searchType=2&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // mList is cleared as soon as a refresh result arrives, before the body is
                // checked, so a null or unparsable refresh response also leaves mList empty.
                if (isRefresh) {
                    isRefresh = false;
                    isLoadMore = false;
                    mList.clear();
                    mPtrFrame.refreshComplete();
                }

                if (isLoadMore) {
                    isRefresh = false;
                    isLoadMore = false;
                }
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // results selects the branch: 0 carries a page in retValue, 1 shows the
                        // empty view and 2 marks the end of paging. Any other value changes
                        // nothing before the size check below.
                        int state = json.getInt("results");
                        if (state == 0) {
                            String listStr = json.getString("retValue");
                            // An empty array ends paging and returns early. A refresh has already
                            // cleared mList, so the adapter is told and an empty list shows the
                            // empty view first.
                            if (listStr == null || "[]".equals(listStr)) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                                adapter.notifyDataSetChanged();
                                if (mList.size() > 0) {
                                    setMyContentView();
                                } else {
                                    setEmptyView();
                                }
                                return;
                            }
                            List<LotteryEvaBean> tempList = FastJsonTools.getArrayJson(listStr, LotteryEvaBean.class);
                            if (tempList != null && tempList.size() > 0) {
                                mList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (state == 1) {
                            setEmptyView();
                        } else if (state == 2) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        }
                        // 判断lists的条数
                        if (mList.size() > 0) {
                            setMyContentView();
                        } else {
                            setEmptyView();
                        }
                    } catch (JSONException e) {
                        // A malformed response is logged and shows the error view, as a failed
                        // request does. The flags were already reset above.
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });
    }
}
