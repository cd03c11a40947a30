/*
 * Shows the user's points usage record as a paged list fetched from GetUserRebateRecordList. The
 * first load, pull-to-refresh, load-more and error-page retry all refill the one shared param with
 * pageIndex and the user id and call getData. getData posts param as JSON and merges each reply
 * into mList: it clears the list first only for a refresh, and the reply's code picks the content,
 * empty or end-of-list state.
 */
package com.fenrivio.zytapp.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserRebateRecordJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.AsbRecordAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.ASBRecordBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Descripton 我的积分 使用明细
 */
public class MyASBInfoActivity extends BaseListActivity {

    /**
     * Backs the adapter directly, so each change here is followed by notifyDataSetChanged.
     */
    List<ASBRecordBean> mList = new ArrayList<>();
    private AsbRecordAdapter adapter;
    /**
     * One request object reused for every page; it is turned into JSON when getData runs, so later
     * changes do not alter a request already sent.
     */
    private UserRebateRecordJson param = new UserRebateRecordJson();

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView() {
        tv_title.setText("使用明细");
        adapter = new AsbRecordAdapter(mRecyclerView, R.layout.list_item_my_asb, mList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        SpaceItemDecoration space = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(space);
    }

    @Override
    protected void initData() {
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        // Sends whatever pageIndex holds at call time; this class only ever sets it itself, to 1,
        // in onErrorPagerClick.
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        param.setPageIndex(pageIndex);
        param.setUserId(MainApp.theApp.userid);
        param.setTime("");
        getData(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void getData(final UserRebateRecordJson param) {
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shopmall.example/Id_Login.asmx/GetUserRebateRecordList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A load-more reply clears both flags here, which skips the clearing below, so its
                // rows are appended to the ones already shown.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // A refresh reply empties the list before the result is checked, so a refresh
                // whose reply is null or unreadable leaves the list empty. Example: 20 rows shown,
                // pull to refresh, reply has 10 rows: mList is cleared to 0 and ends with those
                // 10.
                if (isRefresh) {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                // A null result counts as a network failure: the error page on page 1, a kept list after.
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // The rows arrive as a JSON string under content.listRebate, so
                            // content is parsed again from its string form before the list is
                            // read.
                            String listRebate = new JSONObject(json.getString("content")).getString("listRebate");
                            List<ASBRecordBean> tempList = FastJsonTools.getArrayJson(listRebate, ASBRecordBean.class);
                            if (tempList != null) {
                                mList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == -3) {
                            setEmptyView();
                        } else if (code == -4) {
                            RecyclerViewStateUtils.setFooterViewState(MyASBInfoActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        } else {
                            Toast.makeText(MyASBInfoActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure shows the error page on page 1; a failed later page keeps
                        // the pages already loaded.
                        loadFailed();
                    }
                }
            }
        });
    }

}
