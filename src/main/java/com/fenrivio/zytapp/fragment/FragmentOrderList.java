/*
 * Shows a paged list of the user's orders, filtered by a state value fixed when the fragment is
 * created, inside BaseListFragment's pull-to-refresh and load-more frame. initData, onRefresh,
 * onLoadMore and the error-page retry all fill the shared param with the inherited pageIndex, the
 * state and the user id, then call getData. The getData callback uses the inherited isRefresh and
 * isLoadMore flags to decide whether to clear orderList before appending the new page. The adapter
 * reports delete and confirm taps by position; these post to the server and, on success, change
 * orderList, which the adapter renders directly.
 */
package com.fenrivio.zytapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.DeleteUserOrderJson;
import com.fenrivio.zytapp.JSONParams.ShopOrderListJson;
import com.fenrivio.zytapp.JSONParams.UpdateUserOrderJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.MyOrderAdapter;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.OrderBean;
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

public class FragmentOrderList extends BaseListFragment implements MyOrderAdapter.OnButtonClickListener {

    private static final String TYPE = "type";
    /**
     * Sent as the state filter in every list request; read once in onCreate and never changed.
     */
    private int type;
    private List<OrderBean> orderList = new ArrayList<>();
    private MyOrderAdapter adapter;
    /**
     * One request object is reused for every page; each caller overwrites its three fields just
     * before getData.
     */
    private ShopOrderListJson param = new ShopOrderListJson();

    /**
     * Keeping type in the arguments Bundle means it is restored when the system recreates the
     * fragment.
     */
    public static FragmentOrderList newInstance(int type) {
        FragmentOrderList fragment = new FragmentOrderList();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments, getArguments() returns null
        // and this line throws.
        type = getArguments().getInt(TYPE);
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        // The adapter is given orderList itself, so changing that list and then calling
        // notifyDataSetChanged is how every callback here updates the rows.
        adapter = new MyOrderAdapter(mRecyclerView, R.layout.list_item_order, orderList);
        // Wrapping the adapter adds the header and footer slot that RecyclerViewStateUtils uses
        // for the loading and end-of-list footer.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnButtonClickListener(this);
        SpaceItemDecoration space = new SpaceItemDecoration(12);
        mRecyclerView.addItemDecoration(space);
    }

    @Override
    protected void initData() {
        param.setPageIndex(pageIndex);
        param.setState(type);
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
        // The retry goes back to page 1 as a refresh, so the callback clears any stale rows before
        // adding the new result.
        pageIndex = 1;
        isRefresh = true;
        isLoadMore = false;
        param.setPageIndex(pageIndex);
        param.setState(type);
        param.setUserId(MainApp.theApp.userid);
        getData(param);
    }


    @Override
    public void onClick(View v) {

    }

    private void getData(ShopOrderListJson param) {
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.mall.example/Id_Login.asmx/GetUserShopOrderList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // The load-more branch also clears isRefresh, so a load-more response never
                // empties the list: its page is appended after the existing rows. Only a pure
                // refresh reaches the clearing branch below.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                if (isRefresh) {
                    // The list is cleared before the result is checked, so a failed refresh leaves
                    // an empty list followed by loadFailed().
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Code 0 appends the page and resets the footer to Normal. Code -3 shows
                        // the empty view. Code -4 sets the footer to TheEnd. Any other code shows
                        // desc as a toast.
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            String content = json.getString("content");
                            JSONObject contentJson = new JSONObject(content);
                            String listShopOrder = contentJson.getString("listShopOrder");
                            List<OrderBean> tempList = FastJsonTools.getArrayJson(listShopOrder, OrderBean.class);
                            // A null parse result appends nothing, but the content view and the
                            // Normal footer have already been set above.
                            if (tempList != null) {
                                orderList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == -3) {
                            setEmptyView();

                        } else if (code == -4) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);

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

    @Override
    public void delOrder(int position) {
        DeleteUserOrderJson param = new DeleteUserOrderJson();
        param.setStrOrderId(orderList.get(position).getTeamOrder_OrderNo() + "");
        delOrder(param, position);
    }

    @Override
    public void sureOrder(int position) {
        UpdateUserOrderJson param = new UpdateUserOrderJson();
        param.setOrderId(orderList.get(position).getTeamOrder_OrderNo());
        updateOrder(param, position);
    }

    /**
     * position is captured when the button is tapped and used as-is once the response arrives to
     * find the row to remove.
     */
    private void delOrder(DeleteUserOrderJson param, final int position) {
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.mall.example/Id_Login.asmx/DeleteUserOrder", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (getActivity() == null) {
                    //页面已离开，不再处理返回
                    return;
                }
                // The dialog is dismissed only after the activity check, so a response that
                // arrives after the user leaves returns without dismissing it.
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(getActivity(), "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            orderList.remove(position);
                            adapter.notifyDataSetChanged();
                            // Deleting the last remaining order switches the screen to the empty
                            // view instead of showing an empty list.
                            if (orderList.size()>0){
                                setMyContentView();
                            }else {
                                setEmptyView();
                            }

                        } else {
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void updateOrder(UpdateUserOrderJson param, final int position) {
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.mall.example/Id_Login.asmx/UpdateUserOrder", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (getActivity() == null) {
                    //页面已离开，不再处理返回
                    return;
                }
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(getActivity(), "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            // Changes only the local copy's status and redraws that row, without
                            // requesting the list again from the server.
                            orderList.get(position).setTeamOrder_Status(5);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
