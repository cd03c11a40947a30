/*
 * Paged grid of daily discount products. initView wires a grid adapter over proList, wraps it in a
 * header/footer adapter, and opens the product detail screen on item taps. initData,
 * pull-to-refresh, load-more and the error page all go through getData. getData posts the
 * inherited pageIndex with AppConfig.DEFAULT_SIZE, then uses the inherited isRefresh and
 * isLoadMore flags to decide whether the reply replaces or extends proList. Server codes choose
 * the view: 0 shows rows, -3 the empty view, -4 the end-of-list footer.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.ShopTeamJson;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.DayDiscountData;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.imageload.GlideImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.ViewHolder;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.CommonAdapter;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.headfootrecycleview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 每日特惠
 */
public class DayDiscountProductActivity extends BaseListActivity {
    private CommonAdapter<DayDiscountData> adapter;
    /**
     * Shared by the adapter and the click handler; the adapter only shows changes after
     * notifyDataSetChanged.
     */
    private List<DayDiscountData> proList = new ArrayList<>();
    /**
     * One instance is reused for every page request, so only pageIndex and pageSize change between
     * calls.
     */
    private ShopTeamJson param = new ShopTeamJson();

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView() {
        tv_title.setText("每日特惠");
        adapter = new CommonAdapter<DayDiscountData>(mRecyclerView, R.layout.grid_qianggou_item, proList) {
            @Override
            public void convert(ViewHolder holder, DayDiscountData item, int position, boolean isScrolling) {
                ImageView iv_pro = holder.getView(R.id.iv_pro);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_old_price = holder.getView(R.id.tv_old_price);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                GlideImageLoader.setImageViewByUrl(mContext, item.getTeam_Icon(), iv_pro);
                // Prices are concatenated as received, so a value of 9.9 shows as "￥9.9" with no
                // number formatting.
                tv_price.setText("￥" + item.getTeam_NowPrice());
                tv_old_price.setText("￥" + item.getTeam_Price());
                // setFlags replaces every paint flag, so anti-aliasing is added back alongside the
                // strike-through. It runs on each bind so that every recycled view keeps the
                // struck-out old price.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_desc.setText(item.getTeam_Title());
            }
        };
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        setRecyclerViewFall();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(DayDiscountProductActivity.this, ProductDetailActivity.class);
                // The position indexes proList directly, so it has to match the adapter's data
                // order.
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
        // Resets to the first page and marks a refresh, so the reply clears any stale rows before
        // adding new ones.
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
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(this, false).postForString("https://app.shop.example/Id_Index.asmx/GetDayDiscountList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A load-more reply clears both flags first, so the refresh branch below is
                // skipped and the new rows are appended.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // A refresh reply empties the list before parsing, so the old rows disappear even
                // when the request then fails. It also ends the pull-to-refresh animation.
                if (isRefresh) {
                    proList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                // A null result, like any parse error below, shows the failure view through
                // loadFailed.
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            // Puts the footer back to Normal, undoing an earlier TheEnd state.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // content is read as text and parsed again, so it may be a nested
                            // object or a JSON-encoded string. The list is then taken out as raw
                            // JSON text for FastJsonTools.
                            String list = new JSONObject(json.getString("content")).getString("listDayDiscount");
                            List<DayDiscountData> tempList = FastJsonTools.getArrayJson(list, DayDiscountData.class);
                            // A null parse result adds nothing, but the adapter is still notified.
                            if (tempList != null) {
                                proList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == -3) {
                            setEmptyView();
                        } else if (code == -4) {
                            // -4 marks the end of the list: the footer switches to TheEnd and rows
                            // already loaded stay.
                            RecyclerViewStateUtils.setFooterViewState(DayDiscountProductActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                        } else {
                            Toast.makeText(DayDiscountProductActivity.this, desc, Toast.LENGTH_SHORT).show();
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
