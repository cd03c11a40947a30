/*
 * Shows the paged list of one user's revealed lottery records, fetched from the user lottery
 * record service. The user id arrives through newInstance's arguments, is read in onCreate, and is
 * passed both to the adapter and to every request. getData follows the same refresh, load-more and
 * view-selection path as the other list fragments here. Tapping a row opens a detail screen chosen
 * by the record's nested product class.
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
import com.fenrivio.zytapp.lottery.project.adapter.LotteryOverListAdapter;
import com.fenrivio.zytapp.lottery.project.bean.LotteryMyOverProBean;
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
 * 用户已揭晓夺宝记录列表
 */
public class FragmentMyOverLottery extends BaseListFragment {
    /**
     * The argument key is "type" even though it holds the user id. newInstance and onCreate must
     * use this same constant.
     */
    private static final String ARG_USER_ID = "type";
    private LotteryOverListAdapter adapter;
    private List<LotteryMyOverProBean> mList = new ArrayList<>();
    private int userId;

    /**
     * Stores userid in the arguments bundle, which Android keeps with the fragment, so onCreate
     * can read it again after recreation.
     */
    public static FragmentMyOverLottery newInstance(int userid) {
        FragmentMyOverLottery fragment = new FragmentMyOverLottery();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment built without newInstance, and this line would
        // then throw. A bundle that lacks the key gives userId 0.
        userId = getArguments().getInt(ARG_USER_ID);
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        adapter = new LotteryOverListAdapter(mRecyclerView, R.layout.list_lottery_over_item, mList);
        // userId is given to the adapter before the wrapper is attached to mRecyclerView.
        adapter.setUserId(userId);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                LotteryMyOverProBean bean = mList.get(position);
                Intent intent = new Intent();
                // The product class lives in the nested getComValue() object: 2 opens
                // LotteryProDetailActivity and 1 opens LotteryFreeProDetailActivity, each with
                // that object's lotteryid under "lotteryid". Other values start nothing.
                if (bean.getComValue().getProductClass() == 2) {
                    intent.setClass(getActivity(), LotteryProDetailActivity.class);
                    intent.putExtra("lotteryid", bean.getComValue().getLotteryid());
                    startActivity(intent);
                } else if (bean.getComValue().getProductClass() == 1) {
                    intent.setClass(getActivity(), LotteryFreeProDetailActivity.class);
                    intent.putExtra("lotteryid", bean.getComValue().getLotteryid());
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
        // Initial load, load-more and refresh share getData. pageIndex and the flags set before
        // the call decide which page comes back and whether mList is cleared.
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
        // Retry restarts at page 1 as a refresh, so the callback clears mList before adding the
        // first page.
        setLoadingView();
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        getData();
    }

    @Override
    public void onClick(View v) {
    }

    private void getData() {
        // type=2 selects this list from GetUserLotteryRecordList for userId. pageSize
        // DEFAULT_SIZE is also passed to the TheEnd footer.
        HttpRequest.getInstance(getActivity(), false).get("https://app.api-host.example/Id_Lottery.asmx/GetUserLotteryRecordList", "userid=" + userId + "&type=2&pageIndex=" + pageIndex + "&pageSize=" + AppConfig.DEFAULT_SIZE, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // Every response first resets the footer to Normal, and only the end-of-list
                // branches set TheEnd.
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                // On a refresh, mList is cleared before the body is checked, so a null or
                // unparsable refresh response also leaves it empty.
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
                        // results codes: 0 carries a page in retValue, 1 shows the empty view and
                        // 2 sets TheEnd. Other values fall through to the size check.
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
                            List<LotteryMyOverProBean> tempList = FastJsonTools.getArrayJson(listStr, LotteryMyOverProBean.class);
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
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
