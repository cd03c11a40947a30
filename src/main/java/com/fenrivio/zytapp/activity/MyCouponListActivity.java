/*
 * Lists coupons in one of two modes picked by the "from" extra. In select mode the list comes
 * whole from the intent and getData does nothing, so the paging callbacks send no request.
 * Otherwise each load posts the user id and page to GetUserCouponsList and merges the reply into
 * mList, clearing it first on a refresh and appending on load-more, while the reply code picks the
 * content, empty or end-of-list view. In both modes, tapping a coupon returns it as the "coupon"
 * result extra and closes the screen.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserCouponsJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.CouponAdapter;
import com.fenrivio.zytapp.base.BaseListActivity;
import com.fenrivio.zytapp.bean.UserDiscountCard;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Descripton 我的 优惠券
 */
public class MyCouponListActivity extends BaseListActivity {

    /**
     * Shared with the adapter and read by position in the item click handler, so its order is the
     * order shown.
     */
    List<UserDiscountCard> mList = new ArrayList<>();
    private CouponAdapter adapter;
    private UserCouponsJson param = new UserCouponsJson();
    /**
     * Set once before the layout; both initView and getData read it to pick the mode.
     */
    private int from;

    @Override
    protected void onBeforeSetContentLayout() {
        // Any value other than SELECT_COUPON, including the default 0, shows the user's own coupons
        // fetched from the server.
        from = getIntent().getIntExtra("from", 0);
        // SELECT_COUPON: opened to choose a coupon from the passed-in list
        if (from==AppConfig.SELECT_COUPON){
            // The extra is cast unchecked; when it is missing the null is skipped and the list
            // stays empty.
            List<UserDiscountCard> tempList = (List<UserDiscountCard>) getIntent().getSerializableExtra("couponlist");
            if (tempList != null) {
                mList.addAll(tempList);
            }
        }

    }

    @Override
    protected void initView() {
        if (from == AppConfig.SELECT_COUPON){
            tv_title.setText("选择优惠券");
            // Select mode never gets a server reply to switch to the content view, so it switches
            // here; the other mode waits for code 0 in getData.
            setMyContentView();
        }else{
            tv_title.setText("我的优惠券");
        }
        adapter = new CouponAdapter(mRecyclerView, R.layout.list_item_youhuiquan, mList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            // Applies in both modes: a tap in the user's own list also ends the screen with that
            // coupon as the result.
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                intent.putExtra("coupon", mList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The same param object is refilled for every request and turned into JSON only when
        // getData runs.
        param.setPageIndex(pageIndex);
        param.setUserid(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setPageIndex(pageIndex);
        param.setUserid(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setPageIndex(pageIndex);
        param.setUserid(MainApp.theApp.userid);
        getData(param);
    }

    @Override
    protected void onErrorPagerClick() {
        // A retry goes back to page 1 as a refresh, so the reply replaces the list.
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        param.setPageIndex(pageIndex);
        param.setUserid(MainApp.theApp.userid);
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

    private void getData(final UserCouponsJson param) {
        // In select mode the whole body is skipped, so no request goes out and the flags and the
        // refresh view are left as they are.
        if (from != AppConfig.SELECT_COUPON) {
            String[] key = {"param"};
            String[] value = {FastJsonTools.toJson(param)};
            HttpRequest.getInstance(this, false).postForString("https://app.shopmall.example/Id_Login.asmx/GetUserCouponsList", key, value, new HttpRequestCallback<String>() {
                @Override
                public void onResult(String result) {
                    if (isLoadMore) {
                        isLoadMore = false;
                        isRefresh = false;
                    }
                    // After a load-more reply both flags are already false here, so only a refresh
                    // empties the list; e.g. with 10 coupons shown, a refresh returning 3 leaves
                    // 3, and a load-more returning 3 leaves 13.
                    if (isRefresh) {
                        mList.clear();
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
                            if (code == 0) {
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                setMyContentView();
                                // The coupons come as a JSON string under content.listCoup, so
                                // content is parsed again from its string form before the list is
                                // read.
                                String listCoup = new JSONObject(json.getString("content")).getString("listCoup");
                                List<UserDiscountCard> tempList = FastJsonTools.getArrayJson(listCoup, UserDiscountCard.class);
                                if (tempList != null) {
                                    mList.addAll(tempList);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (code == -3) {
                                setEmptyView();
                            } else if (code == -4) {
                                RecyclerViewStateUtils.setFooterViewState(MyCouponListActivity.this, mRecyclerView, AppConfig.DEFAULT_SIZE, LoadingFooter.State.TheEnd, null);
                            } else {
                                Toast.makeText(MyCouponListActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure on page 1 shows the error page, whose retry reloads
                            // page 1; a failed later page keeps the coupons already listed.
                            loadFailed();
                        }
                    }
                }
            });
        }

    }
}
