/*
 * Shows a paged list of lottery code records for one user, lottery and order, read from the
 * launching Intent. initView wraps the record adapter in a header/footer adapter with a 45dp
 * header row. Startup, pull-to-refresh, load-more and the error page all call getData. getData
 * uses the isRefresh, isLoadMore and pageIndex state from BaseListActivity: its callback resets
 * those flags, clears the list on refresh, appends parsed rows, and then picks the content, empty,
 * end-of-list or failure view.
 */
package com.fenrivio.zytapp.lottery.project.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryCodeListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryCodebean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.headfootrecycleview.DividerItemDecoration;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewUtils;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryCodeListActivity extends BaseListActivity {

    private List<LotteryCodebean> dataList = new ArrayList<>();//数据列表

    private LotteryCodeListAdapter adapter;

    private int lotteryid;
    private int lotteryorderid;
    private int userid;
    /**
     * Sent as the bEnd query parameter; this class never changes it from 0.
     */
    private int bEnd = 0;

    @Override
    protected void onBeforeSetContentLayout() {
        // Missing extras fall back to 0, and the values are sent unchanged in every request.
        lotteryid = getIntent().getIntExtra("lotteryid", 0);
        lotteryorderid = getIntent().getIntExtra("lotteryorderid", 0);
        userid = getIntent().getIntExtra("userid", 0);
    }

    @Override
    protected void initView() {
        tv_title.setText("查看券号");
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new LotteryCodeListAdapter(mRecyclerView, R.layout.list_lottery_code_item, dataList);

        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // The header reuses the list item layout, inflated with no parent, so its layout params
        // are set by hand below: full width and 45dp high.
        View topView = LayoutInflater.from(this).inflate(R.layout.list_lottery_code_item, null);

        RecyclerViewUtils.setHeaderView(mRecyclerView, topView);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtil.dip2px(this, 45));

        topView.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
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
        setLoadingView();
        // Forcing refresh mode on page 1 makes the next callback clear dataList before adding
        // rows, so a retry does not append to stale rows.
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


    private void getData() {
        // The query is built by concatenation, e.g.
        // userid=5&lotteryid=2&lotteryorderid=9&bEnd=0&pageIndex=1&pageSize=DEFAULT_SIZE, using
        // whatever pageIndex the base class holds at call time.
        HttpRequest.getInstance(this, false).get("https://app.lottery-api.example/Id_Lottery.asmx/GetLotteryNumberRecordList", "userid=" + userid + "&lotteryid=" + lotteryid + "&lotteryorderid=" + lotteryorderid + "&bEnd=" + bEnd + "&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {

                // The footer is reset to Normal first, so an earlier loading or end state does not
                // outlive a new response; later branches may set TheEnd again.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (isRefresh) {
                    isRefresh = false;
                    isLoadMore = false;
                    // Clearing before parsing makes a refresh replace the list rather than add to
                    // it; refreshComplete ends the pull-to-refresh gesture.
                    dataList.clear();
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
                        // results 0 carries rows in retValue, 1 shows the empty view and 2 marks
                        // the end of the list; any other code only reaches the size check below.
                        int state = json.getInt("results");
                        if (state == 0) {
                            String listStr = json.getString("retValue");
                            // An empty page: after a refresh the list is empty, so the empty view
                            // shows; during load-more with, say, 20 rows already shown, the
                            // content stays and only the footer becomes TheEnd. The return skips
                            // the shared size check.
                            if (listStr == null || "[]".equals(listStr)) {
                                RecyclerViewStateUtils.setFooterViewState(LotteryCodeListActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                                // 刷新时列表已清空：通知adapter，无数据时显示空页面
                                adapter.notifyDataSetChanged();
                                if (dataList.size() > 0) {
                                    setMyContentView();
                                } else {
                                    setEmptyView();
                                }
                                return;
                            } else {
                                // Rows are appended to the list the adapter holds, so
                                // notifyDataSetChanged is enough to show them; a null or empty
                                // parse adds nothing.
                                List<LotteryCodebean> tempList = FastJsonTools.getArrayJson(listStr, LotteryCodebean.class);
                                if (tempList != null && tempList.size() > 0) {
                                    dataList.addAll(tempList);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (state == 1) {
                            setEmptyView();
                        } else if (state == 2) {
                            RecyclerViewStateUtils.setFooterViewState(LotteryCodeListActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        }
                        // The final view depends only on how many rows are held, so a state 1
                        // reply after earlier pages still ends on the content view.
                        if (dataList.size() > 0) {
                            setMyContentView();
                        } else {
                            setEmptyView();
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged, and the view is not switched.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
