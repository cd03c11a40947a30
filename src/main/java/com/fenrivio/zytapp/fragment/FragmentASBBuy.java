/*
 * Shows a paged list of exchange products for one category that is passed in when the fragment is
 * created. newInstance stores the category id in the arguments, onCreate reads it back, and
 * initView connects an adapter over proList inside a header/footer wrapper. initData, onLoadMore,
 * onRefresh and onErrorPagerClick each copy the inherited pageIndex and the category into one
 * reused request object and then call getData. getData posts that request, uses the inherited
 * isRefresh and isLoadMore flags to decide whether the reply replaces or extends proList, and maps
 * the reply code to a content, empty, end-of-list or toast state.
 */
package com.fenrivio.zytapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.ExchangeTeamJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.ASBBuyAdapter;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.ASBProductListBean;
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
 * 换购商品列表
 */
public class FragmentASBBuy extends BaseListFragment {

    /**
     * Argument key that newInstance writes the category id under and onCreate reads it back from.
     */
    private static final String TYPE = "type";

    /**
     * Backing list shared with the adapter; getData appends each page here and empties it first on
     * a refresh, so the adapter is notified after every change.
     */
    private List<ASBProductListBean> proList = new ArrayList<>();

    private ASBBuyAdapter adapter;

    /**
     * A single request object reused by every call; each caller overwrites page index and type id
     * before getData, so no earlier values are sent.
     */
    private ExchangeTeamJson param = new ExchangeTeamJson();

    private int categoryId;

    public static FragmentASBBuy newInstance(int categoryId) {
        FragmentASBBuy fragment = new FragmentASBBuy();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to come from newInstance, since only that path sets the arguments
        // read here.
        categoryId = getArguments().getInt(TYPE);
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        adapter = new ASBBuyAdapter(mRecyclerView, R.layout.list_item_asb_huangou, proList);
        // The wrapper, not the plain adapter, is attached so the loading/end footer that getData
        // switches can sit below the rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        SpaceItemDecoration space = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(space);
    }

    @Override
    protected void initData() {
        param.setPageIndex(pageIndex);
        param.setTypeId(categoryId);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setPageIndex(pageIndex);
        param.setTypeId(categoryId);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setPageIndex(pageIndex);
        param.setTypeId(categoryId);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        // Returns to the first page and marks a refresh, so the reply handled in getData clears
        // proList before adding rows.
        pageIndex = 1;
        isRefresh = true;
        isLoadMore = false;
        param.setPageIndex(pageIndex);
        param.setTypeId(categoryId);
        getData(param);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取列表数据
     *
     * @param param 请求参数
     */
    private void getData(ExchangeTeamJson param) {
        // The request goes out as one form field named "param" whose value is the JSON form of the
        // request object; key and value arrays are matched by index.
        String[] key = new String[1];
        key[0] = "param";
        String[] value = new String[1];
        value[0] = FastJsonTools.toJson(param);
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/GetExchangeTeamList", key, value,
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // A load-more reply clears both flags, so the refresh branch below is
                        // skipped and the page is appended; for example, isLoadMore true with
                        // isRefresh true ends with nothing cleared.
                        if (isLoadMore) {
                            isLoadMore = false;
                            isRefresh = false;
                        }

                        // On a refresh the old rows are dropped before the reply is checked, so a
                        // null or broken reply still leaves an empty list, and the pull-to-refresh
                        // indicator is ended here.
                        if (isRefresh) {
                            proList.clear();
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
                                String desc = json.getString("desc");
                                // Code 0 resets the footer, shows content and appends the
                                // "listExchangeBrief" array found inside the "content" string; -3
                                // shows the empty view, -4 shows the end-of-list footer, any other
                                // code shows desc as a toast.
                                if (code == 0) {
                                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                    setMyContentView();
                                    String listExchangeBrief = new JSONObject(json.getString("content"))
                                            .getString("listExchangeBrief");
                                    List<ASBProductListBean> tempList = FastJsonTools.getArrayJson(listExchangeBrief, ASBProductListBean.class);
                                    // A null parse result adds nothing, but the adapter is still
                                    // notified.
                                    if (tempList != null) {
                                        proList.addAll(tempList);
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
