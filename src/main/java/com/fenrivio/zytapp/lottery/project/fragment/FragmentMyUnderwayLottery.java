/*
 * Lists the lotteries a given user is taking part in that are still running, page by page.
 * newInstance passes the user id, and initView puts a header/footer wrapper around an adapter
 * backed by mList. getData requests one page and merges the result into mList. Initial load, load
 * more, refresh and the error-page retry all call getData, which depends on the inherited
 * pageIndex, isRefresh and isLoadMore at call time. Only the network callback mutates mList and
 * chooses which view is shown.
 */
package com.fenrivio.zytapp.lottery.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.lottery.project.activity.LotteryFreeProDetailActivity;
import com.fenrivio.zytapp.lottery.project.activity.LotteryProDetailActivity;
import com.fenrivio.zytapp.lottery.project.adapter.LotteryUnderWayListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryMyUnderwayProBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参与正在进行的
 */
public class FragmentMyUnderwayLottery extends BaseListFragment {
    /**
     * Despite the "type" string, this key carries the user id between newInstance and onCreate.
     */
    private static final String ARG_USER_ID = "type";
    private int userId;
    private LotteryUnderWayListAdapter adapter;
    /**
     * The adapter reads from this list. The callback in getData clears it, appends to it and then
     * notifies the adapter, so it must stay the same instance.
     */
    private List<LotteryMyUnderwayProBean> mList = new ArrayList<>();


    /**
     * Required factory: onCreate reads the user id from the arguments set here and would fail on a
     * null bundle if the fragment were made without them.
     */
    public static FragmentMyUnderwayLottery newInstance(int userId) {
        FragmentMyUnderwayLottery fragment = new FragmentMyUnderwayLottery();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getInt(ARG_USER_ID);
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        adapter = new LotteryUnderWayListAdapter(mRecyclerView, R.layout.list_lottery_underway_item, mList);
        adapter.setUserId(userId);
        // The wrapper is stored in the inherited field so the loading footer can be attached below
        // the items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position maps straight into mList because the adapter was built on the same
                // list.
                LotteryMyUnderwayProBean bean = mList.get(position);
                Intent intent = new Intent();
                // Each row's product class and lotteryid sit inside getComValue(). Class 2 opens
                // LotteryProDetailActivity, class 1 opens LotteryFreeProDetailActivity, and any
                // other class ignores the tap.
                if (bean.getComValue().getProductClass() == 2) {
                    intent.setClass(getActivity(), LotteryProDetailActivity.class);
                    intent.putExtra("lotteryid", bean.getComValue().getLotteryid());
                    startActivity(intent);
                } else if (bean.getComValue().getProductClass() == 1) {//1积分
                    intent.setClass(getActivity(), LotteryFreeProDetailActivity.class);
                    intent.putExtra("lotteryid", bean.getComValue().getLotteryid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        getData();
    }


    /**
     * 加载更多
     */
    @Override
    protected void onLoadMore() {
        getData();
    }

    /**
     * 刷新
     */
    @Override
    protected void onRefresh() {
        getData();
    }

    @Override
    protected void onErrorPagerClick() {
        // Going back to page 1 with isRefresh set makes the callback drop the old rows before
        // filling in the new page.
        setLoadingView();
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取数据
     */
    private void getData() {
        // Same endpoint as the prize list but with type=1. The pageIndex value is used as
        // currently set, and AppConfig.DEFAULT_SIZE is the page size.
        HttpRequest.getInstance(getActivity(), false).get("https://api.example/Id_Lottery.asmx/GetUserLotteryRecordList", "userid=" + userId + "&type=" + 1 + "&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // The footer goes back to Normal on every response; later branches may mark it
                // TheEnd.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // A refresh empties mList here rather than when it starts, so the previous rows
                // remain visible until data returns. The flags are cleared for the next request.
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
                // On failure, loadFailed decides the view; on a refresh the list has already been
                // emptied above.
                if (result == null) {// 加载失败 或 网络异常
                    loadFailed();
                } else {
                    // 设置数据
                    try {
                        JSONObject json = new JSONObject(result);
                        // Codes handled: 0 success with rows in "retValue", 1 failure, 2 no more
                        // data. JSONException from a bad body or a missing key is only logged, and
                        // the view is left unchanged.
                        int state = json.getInt("results");
                        if (state == 0) {// 成功
                            String listStr = json.getString("retValue");
                            // An empty page ends paging. Example: on a refresh the list is now
                            // empty, so the empty view appears; on a load more over 20 rows, those
                            // rows stay and only the footer changes.
                            if (listStr == null || "[]".equals(listStr)) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                                // 刷新时列表已清空：通知adapter，无数据时显示空页面
                                adapter.notifyDataSetChanged();
                                if (mList.size() > 0) {
                                    setMyContentView();
                                } else {
                                    setEmptyView();
                                }
                                return;
                            }
                            List<LotteryMyUnderwayProBean> tempList = FastJsonTools.getArrayJson(listStr,
                                    LotteryMyUnderwayProBean.class);
                            // Parsed beans are added after the rows already present; a null or
                            // empty parse leaves mList unchanged.
                            if (tempList != null && tempList.size() > 0) {
                                mList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (state == 1) {// 失败
                            // This is not final: the check below still runs for every state and
                            // shows the content view whenever mList is non-empty.
                            setEmptyView();
                        } else if (state == 2) {//数据为空,没有更多数据
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        }
                        //显示或者隐藏无数据界面
                        if (mList.size() > 0) {
                            setMyContentView();
                        } else {
                            setEmptyView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
