/*
 * Shows a paged list of LotteryAwardRecordData from the award-and-share list service and opens a
 * detail screen when a row is tapped. Loading follows the same path as FragmentLotteryComments:
 * each trigger calls getData, and its callback resets the inherited isRefresh and isLoadMore
 * flags, fills mList and chooses the content, empty or error view. The click listener reads its
 * record from that same mList.
 */
package com.fenrivio.zytapp.lottery.project.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.lottery.project.activity.LotteryFreeProDetailActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryProDetailActivity;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryRecordsListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryAwardRecordData;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝福利颁发和晒单记录列表
 */
public class FragmentLotteryRecords extends BaseListFragment {
    private LotteryRecordsListAdapter adapter;
    /**
     * Cleared on a refresh result and extended by each parsed page. The click handler indexes into
     * it by position.
     */
    private List<LotteryAwardRecordData> mList = new ArrayList<>();

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        adapter = new LotteryRecordsListAdapter(mRecyclerView, R.layout.list_lottery_records_item, mList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        setRecyclerViewFall();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                LotteryAwardRecordData bean = mList.get(position);
                Intent intent = new Intent();
                // lotteryProductClass picks the screen: 2 opens LotteryProDetailActivity and 1
                // opens LotteryFreeProDetailActivity, both with the record's lotteryid under the
                // extra key "lotteryid". Any other value starts nothing.
                if (bean.getLotteryProductClass() == 2) {
                    intent.setClass(getActivity(), LotteryProDetailActivity.class);
                    intent.putExtra("lotteryid", bean.getLotteryid());
                    startActivity(intent);
                } else if (bean.getLotteryProductClass() == 1) {
                    intent.setClass(getActivity(), LotteryFreeProDetailActivity.class);
                    intent.putExtra("lotteryid", bean.getLotteryid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Initial load, load-more and refresh share getData. The page fetched, and whether mList
        // is cleared, come from pageIndex and from the flags set before the call.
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
        // Retry acts as a refresh from page 1: isRefresh is set before getData, so the callback
        // clears mList before adding the new first page.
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
        // searchType=1 on the shared endpoint. pageIndex comes from the base class, and pageSize
        // DEFAULT_SIZE is also given to the TheEnd footer.
        HttpRequest.getInstance(getActivity(), false).get("https://app.api-host.example/Id_Lottery.asmx/GetLotteryAwardAndShareList", "searchType=1&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // Each response resets the footer to Normal first, so TheEnd shows only when a
                // later branch sets it again.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // A refresh result clears mList before the body is checked, so even a null or
                // unparsable refresh response leaves it empty.
                if (isRefresh) {
                    isRefresh = false;
                    isLoadMore = false;
                    mList.clear();
                    mPtrFrame.refreshComplete();
                }

                // Load-more results only reset the flags. Existing rows stay, and the new page is
                // appended after them.
                if (isLoadMore) {
                    isRefresh = false;
                    isLoadMore = false;
                }
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // results codes: 0 carries a page in retValue, 1 shows the empty view and
                        // 2 sets TheEnd. Any other value falls through to the size check.
                        int state = json.getInt("results");
                        if (state == 0) {
                            String listStr = json.getString("retValue");
                            // An empty page stops paging and returns early. A refresh has already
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
                            List<LotteryAwardRecordData> tempList = FastJsonTools.getArrayJson(listStr, LotteryAwardRecordData.class);
                            // A null or empty parse adds no rows, but the adapter is still
                            // notified.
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
                        // Parse errors are logged and show the error view, as a failed request does.
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });
    }
}
