/*
 * Shows a paged grid of wholesale products for one first-level and second-level category pair,
 * with an optional banner image as the list's header row. newInstance packs the ids and banner URL
 * into the arguments and onCreate reads them back. initData, onRefresh, onLoadMore and
 * onErrorPagerClick each refill the shared ShopTeamJson and call getData, whose callback uses the
 * isRefresh and isLoadMore flags to decide whether to clear proList before appending the page. A
 * sort event restarts loading from page 1, and a cart tap posts an add-cart request whose success
 * broadcasts the button's window position.
 */
package com.fenrivio.zytapp.wholesale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.AddUserCartJson;
import com.fenrivio.zytapp.JSONParams.ShopTeamJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.adapter.ProductGirdAdapter;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.EventBusBean;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.bean.ProductBean;
import com.fenrivio.zytapp.imageload.PicassoImageLoader;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.fenrivio.zytapp.wholesale.ui.WholesaleProductDetailActivity;
import com.belvetor.zhj.mylibrary.baseadapter.recyclerview.OnItemClickListener;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类目下的产品列表
 *
 */
public class FragmentCategoryWholesaleProduct extends BaseListFragment {

    /**
     * Argument keys; TYPE holds the second-level category id passed as categoryId.
     */
    private static final String FIRSTID = "firstId";
    private static final String TYPE = "type";
    private static final String TOPIMGSTR = "topImgStr";

    /**
     * Backs the grid adapter; it is cleared only on refresh and otherwise grows by each loaded
     * page.
     */
    private List<ProductBean> proList = new ArrayList<ProductBean>();
    private ProductGirdAdapter adapter;

    private int categoryId;
    private int firstId;
    /**
     * Rank type sent with each request; it stays 0 until an EVENT_SORT event supplies a value.
     */
    private int sortId;

    private View topView;
    private ImageView topImgView;
    private String topImgStr = "";

    /**
     * One request object is reused for every load, so each caller overwrites all five fields
     * before calling getData.
     */
    private ShopTeamJson param = new ShopTeamJson();

    public static FragmentCategoryWholesaleProduct newInstance(int firstId, int categoryId, String topImgStr) {
        FragmentCategoryWholesaleProduct fragment = new FragmentCategoryWholesaleProduct();
        Bundle args = new Bundle();
        args.putInt(FIRSTID, firstId);
        args.putInt(TYPE, categoryId);
        args.putString(TOPIMGSTR, topImgStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getInt(TYPE);
        firstId = getArguments().getInt(FIRSTID);
        topImgStr = getArguments().getString(TOPIMGSTR);

        // Paired with unregister in onDestroy so the bus does not keep delivering events to a
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. An EVENT_SORT event must carry an Integer in msg,
     * because the cast below throws on any other type.
     */
    @SuppressWarnings(value = {"unchecked"})
    public void onEventMainThread(EventBusBean event) {
        // EVENT_SORT: sort type changed
        if (event != null && event.type == AppConfig.EVENT_SORT) {
            Toast.makeText(getActivity(), "" + event.msg, Toast.LENGTH_SHORT).show();
            sortId = (Integer) event.msg;
            // Reuses the error-pager reload path, which resets to page 1 and marks a refresh, so
            // the new sort replaces the current list.
            onErrorPagerClick();
        }
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {

        Log.d("devlog", "---yop--" + topImgStr);
        // Inflated with no parent, so the image's layout params are set explicitly below.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.top_img_layout, null);
        topImgView = (ImageView) topView.findViewById(R.id.iv_top);

        LinearLayout.LayoutParams topLp;
        // Banner height is 3/8 of screen width, computed with integer division first: width 1080
        // gives 135*3 = 405, width 1000 gives 125*3 = 375. With no URL the header stays but has
        // zero height.
        if (!TextUtils.isEmpty(topImgStr)) {
            topLp = new LinearLayout.LayoutParams(MainApp.theApp.width, MainApp.theApp.width / 8 * 3);
            PicassoImageLoader.setImageViewByUrl(getActivity(), topImgStr, topImgView);
        } else
            topLp = new LinearLayout.LayoutParams(MainApp.theApp.width, 0);
        topImgView.setLayoutParams(topLp);

        adapter = new ProductGirdAdapter(mRecyclerView, R.layout.grid_product_item, proList);
        adapter.setHasTop(true);

        // Wrapping the grid adapter lets the banner sit as a header row above the products.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(topView);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        adapter.setOnCartClickListener(new ProductGirdAdapter.OnCartClickListener() {


            @Override
            public void onCartClick(int position, View v) {
                // A userid of 0 is treated as not logged in, so the tap opens the login screen
                // instead of adding to the cart.
                if (MainApp.theApp.userid == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Builds a one-unit cart request with cart type 2 from the product at the
                    // adapter's position, which is used here without a header offset.
                    AddUserCartJson param = new AddUserCartJson();
                    param.setCount(1);
                    param.setTeamid(proList.get(position).getTeam_Id());
                    param.setNormid(proList.get(position).getTeam_Normal_Id());
                    param.setUserid(MainApp.theApp.userid);
                    param.setCart_Type(2);
                    addCart(param, v);
                }
            }
        });

        setRecyclerViewFall();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getActivity(), WholesaleProductDetailActivity.class);
                // position is shifted by the header view
                intent.putExtra("teamId", proList.get(position - 1).getTeam_Id());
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
        // The first load uses whatever pageIndex the base class currently holds.
        param.setFirstTypeId(firstId);
        param.setSecTypeId(categoryId);
        param.setRankType(sortId);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    protected void onLoadMore() {
        param.setFirstTypeId(firstId);
        param.setSecTypeId(categoryId);
        param.setRankType(sortId);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    protected void onRefresh() {
        param.setFirstTypeId(firstId);
        param.setSecTypeId(categoryId);
        param.setRankType(sortId);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    /**
     * Resets to page 1 and sets isRefresh, so getData's callback clears the old rows before adding
     * the new page.
     */
    @Override
    protected void onErrorPagerClick() {
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        param.setFirstTypeId(firstId);
        param.setSecTypeId(categoryId);
        param.setRankType(sortId);
        param.setPageIndex(pageIndex);
        param.setPageSize(AppConfig.DEFAULT_SIZE);
        getData(param);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the request as JSON under the single form key "param". Each response first settles the
     * refresh/load-more flags, then updates the list or the footer according to the response code.
     */
    private void getData(ShopTeamJson param) {
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://api.wholesale.example/Id_Index.asmx/GetSaleTeamList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A load-more response only clears the flags; its items are appended after the
                // rows already shown.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // A refresh response empties the list and ends the pull-to-refresh animation
                // before the new items are added, even when the request failed.
                if (isRefresh) {
                    proList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                }
                // A null result means the request failed; loadFailed lets the base class show its
                // failure state.
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Code 0 is success. The "content" field is itself a JSON string, so it is
                        // parsed a second time to reach the listTeamBrief array, which is
                        // appended.
                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            json = new JSONObject(json.getString("content"));
                            String listTeamBrief = json.getString("listTeamBrief");
                            List<ProductBean> tempList = FastJsonTools.getArrayJson(listTeamBrief, ProductBean.class);
                            if (tempList != null)
                                proList.addAll(tempList);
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

    /**
     * Shows a progress dialog that the callback dismisses before looking at the result, so the
     * dialog closes on both success and failure.
     */
    private void addCart(AddUserCartJson param, final View v) {
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://api.wholesale.example/Id_Index.asmx/AddUserCart", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                progressDialog.dismiss();
                if (result == null) {
                    Toast.makeText(getActivity(), "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        if (code == 0) {
                            // On success the clicked view's window coordinates are posted with
                            // type ADD_CART_ANIM, so a subscriber elsewhere can animate from that
                            // point.
                            int[] start_location = new int[2];
                            v.getLocationInWindow(start_location);
                            EventBusBean<int[]> bean = new EventBusBean<int[]>();
                            bean.msg = start_location;
                            bean.type = AppConfig.ADD_CART_ANIM;
                            EventBus.getDefault().post(bean);

                        } else
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // Parse errors here are only printed; the dialog has already been
                        // dismissed and no message is shown.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

}
