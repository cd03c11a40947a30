/*
 * Paged grid of products for one category, titled by the "title" extra and filtered by the "cid"
 * extra. initData, refresh, load-more and error-page taps call getData, which posts cid and the
 * inherited pageIndex. getData then uses isRefresh and isLoadMore to replace or extend proList
 * from content.listTeamBrief. Each grid cell also has a cart button: logged-out users are sent to
 * LoginActivity, and others trigger addCart with a one-item request. Item taps open the product
 * detail screen with the team id.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.AddUserCartJson;
import com.fenrivio.zytapp.JSONParams.ShopTeamJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.ProductGirdAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.ProductBean;
import com.fenrivio.zytapp.common.AppConfig;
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

import org.json.JSONObject;

/**
 * 品类/专题商品列表
 */
public class SpecialProductActivity extends BaseListActivity {
    private String title;
    /**
     * Defaults to 0 when the caller passes no "cid" extra, and that 0 is still sent as the first
     * type id.
     */
    private int cid;
    private ProductGirdAdapter adapter;
    private List<ProductBean> proList = new ArrayList<>();
    private ShopTeamJson param = new ShopTeamJson();

    @Override
    protected void onBeforeSetContentLayout() {
        title = getIntent().getStringExtra("title");
        cid = getIntent().getIntExtra("cid", 0);
    }

    @Override
    protected void initView() {
        tv_title.setText(title);
        adapter = new ProductGirdAdapter(mRecyclerView, R.layout.grid_product_item, proList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        setRecyclerViewFall();
        adapter.setOnCartClickListener(new ProductGirdAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(int position, View v) {
                // userid 0 means nobody is logged in, so the login screen opens instead of a
                // request being made.
                if (MainApp.theApp.userid == 0) {
                    startActivity(new Intent(SpecialProductActivity.this, LoginActivity.class));
                } else {
                    // Built fresh for each tap: one unit of the tapped product's Team_Id and
                    // Team_Normal_Id, cart type 1, for the current user.
                    AddUserCartJson cartParam = new AddUserCartJson();
                    cartParam.setCount(1);
                    cartParam.setTeamid(proList.get(position).getTeam_Id());
                    cartParam.setNormid(proList.get(position).getTeam_Normal_Id());
                    cartParam.setUserid(MainApp.theApp.userid);
                    cartParam.setCart_Type(1);
                    addCart(cartParam);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(SpecialProductActivity.this, ProductDetailActivity.class);
                intent.putExtra("teamId", proList.get(position).getTeam_Id());
                startActivity(intent);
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
        pageIndex = 1;
        isRefresh = true;
        isLoadMore = false;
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
        // Set on every call so that the shared param always carries this screen's category.
        param.setFirstTypeId(cid);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Index.asmx/GetShopTeamList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // On a load-more reply both flags are cleared, the refresh branch is skipped and
                // the rows are appended.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // On a refresh reply the list is emptied before parsing, even if the request then
                // fails, and the pull animation ends.
                if (isRefresh) {
                    proList.clear();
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
                        // Code 0 resets the footer to Normal, shows the content view and appends
                        // the parsed page. -3 shows the empty view, -4 marks the last page, and
                        // any other code toasts desc.
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // content is read as text and parsed again before listTeamBrief is
                            // taken out as raw JSON for FastJsonTools.
                            String listTeamBrief = new JSONObject(json.getString("content")).getString("listTeamBrief");
                            List<ProductBean> tempList = FastJsonTools.getArrayJson(listTeamBrief, ProductBean.class);
                            if (tempList != null) {
                                proList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == -3) {
                            setEmptyView();
                        } else if (code == -4) {
                            RecyclerViewStateUtils.setFooterViewState(SpecialProductActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        } else {
                            Toast.makeText(SpecialProductActivity.this, desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });
    }

    /**
     * Posts one cart item and reports the outcome only by toast; proList and the grid are not
     * changed.
     */
    private void addCart(AddUserCartJson cartParam) {
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(cartParam)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Index.asmx/AddUserCart", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(SpecialProductActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Success shows a fixed message rather than the server's desc; failures
                        // show desc.
                        Toast.makeText(SpecialProductActivity.this, code == 0 ? "已加入购物车" : desc, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
