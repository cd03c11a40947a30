/*
 * Shows the current user's exchange orders as a paged list, filtered by a state value given when
 * the fragment is created. newInstance stores that value in the arguments and onCreate reads it
 * into type, which each request sends as its state. initData, onLoadMore, onRefresh and
 * onErrorPagerClick fill one reused request object with the inherited pageIndex, the state and
 * MainApp.theApp.userid, then call getData. getData posts it; its callback uses the inherited
 * isRefresh and isLoadMore flags to either replace or extend orderList and turns the reply code
 * into content, empty view, end footer or a toast.
 */
package com.fenrivio.zytapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.ExchangeOrderListJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.ASBBuyRecordAdapter;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.ASBBuyRecordBean;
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
 * 换购记录列表
 */

public class FragmentASBBuyOrderList extends BaseListFragment {

    private ASBBuyRecordAdapter adapter;

    /**
     * Rows shown by the adapter; cleared on a refresh reply and extended with each successful
     * page.
     */
    private List<ASBBuyRecordBean> orderList = new ArrayList<>();

    /**
     * A single request object whose page, state and user id are rewritten before every call.
     */
    private ExchangeOrderListJson param = new ExchangeOrderListJson();

    private static final String TYPE = "type";
    private int type;//列表类型

    public static FragmentASBBuyOrderList newInstance(int type) {
        FragmentASBBuyOrderList fragment = new FragmentASBBuyOrderList();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on arguments set by newInstance; the value becomes the state filter of every
        // request.
        type = getArguments().getInt(TYPE);
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        adapter = new ASBBuyRecordAdapter(mRecyclerView, R.layout.list_asb_buy_record_item, orderList);
        // Wrapped so the footer state set in getData can appear after the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        SpaceItemDecoration space = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(space);
    }

    @Override
    protected void initData() {
        param.setPageIndex(pageIndex);
        param.setState(type);
        // The user id is read again on each request, so the value current at request time is sent.
        param.setUserId(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setPageIndex(pageIndex);
        param.setState(type);
        param.setUserId(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setPageIndex(pageIndex);
        param.setState(type);
        param.setUserId(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        // Forces a first-page refresh so the reply empties orderList before adding rows.
        pageIndex = 1;
        isLoadMore = false;
        isRefresh = true;
        param.setPageIndex(pageIndex);
        param.setState(type);
        param.setUserId(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取订单数据
     *
     * @param param 请求参数
     */
    private void getData(ExchangeOrderListJson param) {
        // Sent as one form field "param" holding the request object as JSON.
        String[] key = new String[1];
        key[0] = "param";
        String[] value = new String[1];
        value[0] = FastJsonTools.toJson(param);
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Login.asmx/GetUserExchangeOrderList", key, value,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // When a load-more reply arrives, both flags are reset, so the next block
                        // does not clear the list and the new page is appended.
                        if (isLoadMore) {
                            isLoadMore = false;
                            isRefresh = false;
                        }

                        // A refresh reply always clears the list first, even when result is null
                        // or unparsable, and ends the pull-to-refresh animation.
                        if (isRefresh) {
                            orderList.clear();
                            adapter.notifyDataSetChanged();
                            isLoadMore = false;
                            isRefresh = false;
                            mPtrFrame.refreshComplete();
                        }

                        if (result == null) {
                            loadFailed();
                            return;
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                // desc is read before the code is checked, so a reply without
                                // "desc" fails into loadFailed even when code is 0.
                                String desc = json.getString("desc");
                                // Code 0 appends the "listShopOrder" array from inside the
                                // "content" string; -3 means empty, -4 means no further pages,
                                // others show desc.
                                if (code == 0) {
                                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                    setMyContentView();
                                    String listShopOrder = new JSONObject(json.getString("content")).getString("listShopOrder");
                                    List<ASBBuyRecordBean> tempList = FastJsonTools.getArrayJson(listShopOrder, ASBBuyRecordBean.class);
                                    // A null parse result leaves the list unchanged before the
                                    // notify.
                                    if (tempList != null) {
                                        orderList.addAll(tempList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (code == -3) {
                                    setEmptyView();
                                } else if (code == -4) {
                                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                            AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                                } else {
                                    Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadFailed();
                            }
                        }
                    }
                });
    }
}
