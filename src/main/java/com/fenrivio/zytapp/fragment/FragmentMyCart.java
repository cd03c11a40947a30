/*
 * Shopping-cart screen: it loads the user's cart lines from the server into a list, keeps a
 * running total of the ticked items, and either deletes or checks out the selection. Every reload
 * (resume, error retry, successful delete) resets the flags and calls getCartList, whose callback
 * clears proList when isRefresh is set and then appends the parsed items. proList is shared with
 * CartAdapter. totalPrice is changed by select-all, onChange and update. selectList is filled on
 * checkout and handed to OrderDetailActivity. The bottom button's text decides whether it deletes
 * or checks out, and the header's right button switches that text.
 */
package com.fenrivio.zytapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.DeleteCartJson;
import com.fenrivio.zytapp.JSONParams.UserCartJson;
import com.fenrivio.zytapp.JSONParams.UserToSettlementJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.OrderDetailActivity;
import com.fenrivio.zytapp.adapter.CartAdapter;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.headfootrecycleview.DividerItemDecoration;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.utils.StrUtil;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 1. 计算价格
 * 2. 编辑按钮，支持编辑和完成两种状态，对应显示删除和确认两种功能。
 * **/

public class FragmentMyCart extends BaseListFragment implements CartAdapter.OnChangeClickListener {


    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String TYPE = "type";
    /**
     * 0 hides the back arrow and 1 shows it; any other value leaves the arrow at its layout
     * default.
     */
    private int type = 0;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_left;
    private View top;
    private View bottom;
    private CheckBox totoal_check;
    private TextView total_price;
    private TextView buy;
    private CartAdapter adapter;
    /**
     * The same list instance is given to CartAdapter, so changing it and calling
     * notifyDataSetChanged is how the rows update.
     */
    private List<CartProductBean> proList = new ArrayList<>();
    /**
     * Sum of unit price times count over the selected lines; it is reset to 0 whenever a reload
     * starts or select-all recomputes it.
     */
    private float totalPrice = 0;
    /**
     * Snapshot of the selected lines, rebuilt each time "确定" is pressed and sent as an intent
     * extra to the order screen.
     */
    private ArrayList<CartProductBean> selectList = new ArrayList<>();

    /**
     * Shared by all list requests; each caller sets userid, page index and page size again before
     * sending it.
     */
    private UserCartJson param = new UserCartJson();


    /**
     * Keeping type in the arguments bundle lets it survive fragment recreation, because onCreate
     * reads it from there.
     */
    public static FragmentMyCart newInstance(int type) {
        FragmentMyCart fragment = new FragmentMyCart();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, type stays 0, so the back arrow is hidden.
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    protected void initView(View view) {

        top = LayoutInflater.from(getActivity()).inflate(R.layout.top_bar_layout_txt, null);
        iv_left = (ImageView) top.findViewById(R.id.iv_left);
        tv_title = (TextView) top.findViewById(R.id.tv_title);
        tv_right = (TextView) top.findViewById(R.id.tv_right);

        // Back-arrow clicks are routed to this fragment's onClick switch by view id.
        iv_left.setOnClickListener(this);

        if (type == 0) {
            iv_left.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            iv_left.setVisibility(View.VISIBLE);
        }

        // onClick compares these exact literals, so the texts set here and in onClick must stay
        // identical.
        tv_right.setText("编辑");
        tv_title.setText("购物车");
        tv_right.setOnClickListener(this);

        /**
         * 显示全选，合计等部分
         * */
        bottom = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_cart_layout, null);
        totoal_check = (CheckBox) bottom.findViewById(R.id.totoal_check);
        total_price = (TextView) bottom.findViewById(R.id.total_price);
        buy = (TextView) bottom.findViewById(R.id.buy);
        buy.setOnClickListener(this);

        // Select-all rebuilds the total from scratch rather than adjusting it, so it also corrects
        // any drift in totalPrice.
        totoal_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                totalPrice = 0;//默认价格总和为0

                if (totoal_check.isChecked()) {
                    //全选时,计算各个产品的总和
                    for (CartProductBean bean : proList) {
                        bean.setSelect(true);
                        totalPrice = totalPrice + bean.getTeam_NowPrice() * bean.getCart_Count();
                    }
                    adapter.notifyDataSetChanged();
                    total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));

                } else {
                    //不全选时，所有产品选择状态都置为false
                    for (CartProductBean bean : proList) {
                        bean.setSelect(false);
                    }
                    // After the reset above, the total is left at 0, so unchecking shows a zero
                    // amount.
                    adapter.notifyDataSetChanged();
                    total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                }
            }
        });

        // The top bar gets a fixed height of 48dp, converted to pixels for the current screen
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtil.dip2px(getActivity(), 48));
        ll_top.addView(top, lp);
        ll_bottom.addView(bottom);
        ll_bottom.setVisibility(View.VISIBLE);


        /**
         * 初始化列表部分
         * */
        adapter = new CartAdapter(mRecyclerView, R.layout.list_pro_cart_item, proList);
        adapter.setOnChangeClickListener(this);
        // The adapter is wrapped so the list can show the loading footer that getCartList sets.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        DividerItemDecoration line = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(line);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();

        // The callback resets the total again when isRefresh is set; this covers the time before
        // the response arrives.
        totalPrice = 0;//默认价格总和为0

        /**
         * 当界面获取焦点时，刷新数据并设置状态
         * */
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 1;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        // A page size of 1000 fetches the whole cart in one page.
        param.setPageSize(1000);
        getCartList(param);
    }

    @Override
    protected void onLoadMore() {

        // The current pageIndex is sent unchanged and isRefresh is not set here, so the result is
        // appended to the rows already shown.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(1000);
        getCartList(param);

    }

    @Override
    protected void onRefresh() {

        // No flag is set here, so whether the callback clears the list depends on the value
        // isRefresh already holds.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(1000);
        getCartList(param);

        totalPrice = 0;//默认价格总和为0

    }

    @Override
    protected void onErrorPagerClick() {


        // Retrying from the error page always asks for page 1 and clears the old rows.
        isRefresh = true;
        isLoadMore = false;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(1);
        param.setPageSize(1000);
        getCartList(param);

        totalPrice = 0;//默认价格总和为0
    }


    /**
     * 返回、底部按钮（删除/确定）及编辑按钮的点击处理
     */
    @Override
    public void onClick(View v) {
        // The select-all checkbox has its own listener, so only the back arrow, the bottom button
        // and the header button arrive here.
        switch (v.getId()) {
            case R.id.iv_left:
                getActivity().finish();
                break;
            case R.id.buy:

                // The bottom button's text is the mode: "删除" deletes the selection and "确定" checks
                // it out.
                if ("删除".equals(buy.getText().toString())) {//如果button显示“删除”

                    // Selected cart ids are joined with commas; for ids 12 and 15 this builds
                    // "12,15,", and the substring below drops the trailing comma to give "12,15".
                    StringBuilder sb = new StringBuilder();
                    for (CartProductBean bean : proList) {
                        if (bean.isSelect()) {
                            sb.append(bean.getCart_Id()).append(",");
                        }
                    }

                    // With nothing selected, no request is sent; only a toast is shown.
                    if (sb.length() > 0) {
                        DeleteCartJson paramDel = new DeleteCartJson();
                        paramDel.setStrCartId(sb.substring(0, sb.length() - 1));
                        deleteCart(paramDel);
                    } else {
                        Toast.makeText(getActivity(), "请选择需要删除的产品", Toast.LENGTH_SHORT).show();
                    }


                } else if ("确定".equals(buy.getText().toString())) {

                    // Clearing first stops repeated taps from adding the same lines again.
                    selectList.clear();
                    for (CartProductBean bean : proList) {
                        if (bean.isSelect()) {
                            selectList.add(bean);
                        }
                    }

                    if (selectList.size() > 0) {

                        int couponType = getCouponType(selectList);

                        StringBuilder sb = new StringBuilder();
                        for (CartProductBean bean : selectList) {
                            sb.append(bean.getCart_Id()).append(",");
                        }

                        if (sb.length() > 0) {
                            // This local param shadows the field, so the list request object is
                            // left untouched.
                            UserToSettlementJson param = new UserToSettlementJson();
                            param.setStrCartId(sb.substring(0, sb.length() - 1));
                            param.setUserid(MainApp.theApp.userid);
                            param.setCoupontype(couponType);
                            UserToSettlement(param);
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择需要的产品!", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.tv_right:

                // Header toggle: "编辑" becomes "完成" and switches the bottom button to delete mode;
                // "完成" switches back to "编辑" and checkout mode.
                if ("编辑".equals(tv_right.getText().toString())) {
                    //如果是编辑，buy显示“删除”
                    tv_right.setText("完成");
                    buy.setText("删除");


                } else if ("完成".equals(tv_right.getText().toString())) {
                    //如果是完成，buy显示“确定”
                    tv_right.setText("编辑");
                    buy.setText("确定");
                }

                break;

        }
    }

    /**
     * 获取优惠券类型
     */
    private int getCouponType(ArrayList<CartProductBean> selectList) {

        // One line returns its team type id. With several lines, the first id is returned if all
        // match, and 0 if any differs. Examples: [3,3] gives 3, [3,3,5] gives 0, and an empty list
        // gives 0.
        int type = 0;
        if (selectList.size() == 1) {
            type = selectList.get(0).getTeam_Type_Id();
        } else {
            for (int i = 1; i < selectList.size(); i++) {
                if (selectList.get(0).getTeam_Type_Id() != selectList.get(i).getTeam_Type_Id()) {
                    type = 0;
                    break;
                } else {
                    type = selectList.get(0).getTeam_Type_Id();
                }
            }
        }
        return type;
    }

    /**
     * 获取购物车列表
     */

    private void getCartList(UserCartJson param) {

        // Each request posts a single form field, "param", holding the request object serialized
        // as JSON.
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/GetUserCartList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {

                // A load-more result clears both flags, so the refresh branch below is skipped and
                // the new items are appended.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // On refresh, the old rows, the select-all tick and the total are cleared before
                // parsing. The float 0 concatenates as "￥0.0".
                if (isRefresh) {
                    proList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                    totoal_check.setChecked(false);
                    totalPrice = 0;//默认价格总和为0
                    total_price.setText("￥" + totalPrice);
                }
                // A null result is treated as a failed load.
                if (result == null) {

                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Code 0 parses content.listCart, -3 shows the empty view, -4 marks the
                        // footer as the end of the list, and any other code toasts desc.
                        int code = json.getInt("code");
                        String desc = json.getString("desc");

                        if (code == 0) {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();

                            String contentStr = json.getString("content");
                            // getString returns an object's text form, so content parses whether
                            // the server sends it as a nested object or as a JSON string.
                            JSONObject contentJson = new JSONObject(contentStr);
                            String listCart = contentJson.getString("listCart");
                            List<CartProductBean> tempList = FastJsonTools.getArrayJson(listCart, CartProductBean.class);

                            // A null parse result leaves the list as it is, but the adapter is
                            // still notified.
                            if (tempList != null) {
                                proList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();

                        } else if (code == -3) {
                            setEmptyView();
                        } else if (code == -4) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
                        } else {
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing key is treated like a failed load.
                        loadFailed();
                    }

                }
            }
        });

    }


    /**
     * 当商品被点击时的回调
     */
    @Override
    public void onChange(int position, int isSelect) {

        // isSelect is used as a factor. Example: price 9.5, count 2 and isSelect 1 add 19.0; 0
        // adds nothing; a negative value subtracts.
        float team_NowPrice = proList.get(position).getTeam_NowPrice();
        totalPrice = totalPrice + team_NowPrice * proList.get(position).getCart_Count() * isSelect;
        total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));

        /**
         * 遍历所有item，若有一个未选中，取消全选
         * */
        boolean allFlag = true;
        for (CartProductBean bean : proList) {
            if (!bean.isSelect()) {
                allFlag = false;
            }
        }
        totoal_check.setChecked(allFlag);


    }

    /**
     * 价格数量更新时的回调
     */
    @Override
    public void update(int position, int count) {

        // count is multiplied by the unit price and added. Example: price 9.5 with count 1 adds
        // 9.5, and with -1 removes 9.5.
        totalPrice = totalPrice + proList.get(position).getTeam_NowPrice() * count;
        total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));

    }


    /**
     * 删除购物车
     */
    private void deleteCart(DeleteCartJson paramDel) {

        // The dialog is dismissed in the callback, after the check that the fragment still has an
        // activity.
        progressDialog.show();

        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(paramDel)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/DeleteUserCart", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // Returning here avoids toasts and list reloads that need an attached activity.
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

                        // Success reloads page 1 with clearing, so deleted lines disappear and the
                        // total and select-all box are reset.
                        if (code == 0) {

                            /**
                             * 删除成功后，刷新数据并设置状态
                             * */
                            isRefresh = true;
                            isLoadMore = false;
                            param.setUserid(MainApp.theApp.userid);
                            param.setPageIndex(1);
                            param.setPageSize(1000);
                            getCartList(param);

                        } else {

                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Parse errors are only printed, and the dialog has already been dismissed
                        // at this point.
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * 结算选中的商品
     */
    private void UserToSettlement(final UserToSettlementJson param) {


        // Same request pattern as deleteCart: the dialog is shown here and dismissed in the
        // callback.
        progressDialog.show();

        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/UserToSettlement", key, value, new HttpRequestCallback<String>() {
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


                            //跳转提交订单界面，传入产品集合和toSettlementInfo对象字符串。
                            String toSettlementInfoStr = json.getString("content");
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("proList", selectList);
                            intent.putExtra("toSettlementInfoStr", toSettlementInfoStr);
                            // param here is this method's argument (the settlement request), not
                            // the field used for list requests.
                            intent.putExtra("strCartId", param.getStrCartId());
                            startActivity(intent);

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
