/*
 * Shows the user's cart grouped by shop and lets the user tick products from only one shop at a
 * time, then delete them or send them to settlement. onResume and the refresh hooks load the whole
 * cart with one large-page request into shopList. The adapter reports product ticks, count changes
 * and shop-wide ticks back through onChange, update and onAllSelect. Those callbacks keep a
 * running totalPrice and lastPosition, the index of the ticked shop, and a dialog asks before
 * switching to another shop. The bottom button's text decides whether a tap deletes the ticked
 * cart rows or fetches settlement data and opens OrderDetailActivity.
 */
package com.fenrivio.zytapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenrivio.zytapp.JSONParams.DeleteCartJson;
import com.fenrivio.zytapp.JSONParams.UserCartJson;
import com.fenrivio.zytapp.JSONParams.UserToSettlementJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.OrderDetailActivity;
import com.fenrivio.zytapp.adapter.CartAdapterMulti;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.bean.CartShopBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.fenrivio.zytapp.utils.SpaceVerticalItemDecoration;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.utils.StrUtil;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 按店铺分组的购物车，一次只能选择一个店铺的产品
 */
public class FragmentMyCartMulti extends BaseListFragment implements CartAdapterMulti.OnChangeClickListener {
    /**
     * Bundle key under which newInstance stores the mode and onCreate reads it back.
     */
    private final static String TYPE = "type";
    /**
     * Mode taken from the arguments: 0 hides the back arrow and 1 shows it; any other value leaves
     * the arrow as the layout inflates it.
     */
    private int type = 0;
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;
    private CheckBox totoal_check;
    private TextView total_price;
    private TextView buy;
    private View top, bottom;

    private CartAdapterMulti adapter;
    private List<CartShopBean> shopList = new ArrayList<>();

    /**
     * Running sum of each ticked product's price times count. Each callback adjusts it rather than
     * recomputing it from shopList, so every change to a tick or a count has to pass through one
     * of those callbacks to keep the shown total right.
     */
    private float totalPrice = 0;

    /**
     * Refilled from the current ticks on each settle tap and read again inside the settlement
     * callback as the "proList" extra, so its content must stay the same until that response
     * arrives.
     */
    private ArrayList<CartProductBean> selectList = new ArrayList<>();

    /**
     * One request object reused by every cart-list call, including the reload that follows a
     * successful delete.
     */
    private UserCartJson param = new UserCartJson();

    /**
     * Putting the mode into the arguments lets Android restore it when it recreates the fragment,
     * because onCreate reads it from there rather than from a field.
     */
    public static FragmentMyCartMulti newInstance(int type) {
        FragmentMyCartMulti fragment = new FragmentMyCartMulti();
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
            type = getArguments().getInt(TYPE);
        }
    }

    /**
     * Index in shopList of the shop whose products are ticked, or -1 when nothing is ticked.
     * onChange, onAllSelect and the dialog use it to enforce the one-shop rule.
     */
    private int lastPosition = -1;


    @Override
    protected void initView(View view) {
        // The top and bottom bars are inflated here and added to the base class's ll_top and
        // ll_bottom containers rather than being part of the fragment layout.
        top = LayoutInflater.from(getActivity()).inflate(R.layout.top_bar_layout_txt, null);
        iv_left = (ImageView) top.findViewById(R.id.iv_left);
        tv_title = (TextView) top.findViewById(R.id.tv_title);
        tv_right = (TextView) top.findViewById(R.id.tv_right);
        iv_left.setOnClickListener(this);
        if (type == 0) {
            //无返回按钮
            iv_left.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            //有返回按钮
            iv_left.setVisibility(View.VISIBLE);
        }
        // This text doubles as the edit-mode state: onClick compares it with these exact strings,
        // so changing the wording here means changing onClick too.
        tv_right.setText("编辑");
        tv_title.setText("购物车");
        tv_right.setOnClickListener(this);
        bottom = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_cart_layout, null);
        totoal_check = (CheckBox) bottom.findViewById(R.id.totoal_check);
        total_price = (TextView) bottom.findViewById(R.id.total_price);
        buy = (TextView) bottom.findViewById(R.id.buy);
        buy.setOnClickListener(this);
        // The cart-wide select box stays hidden; ticking happens per product or per shop.
        totoal_check.setVisibility(View.GONE);
        // The top bar height is 48 dp converted to pixels for the current screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtil.dip2px(getActivity(), 48));
        ll_top.addView(top, lp);
        ll_bottom.addView(bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        // The adapter is given shopList itself, so clearing or appending to that list and then
        // calling notifyDataSetChanged is how the screen updates.
        adapter = new CartAdapterMulti(mRecyclerView,R.layout.list_item_my_cart, shopList);
        adapter.setCartType(1);
        adapter.setOnChangeClickListener(this);
        // The wrapper adds header and footer support; getCartList sets the footer state through
        // RecyclerViewStateUtils.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        SpaceVerticalItemDecoration line=new SpaceVerticalItemDecoration(16);//设置item间距
        mRecyclerView.addItemDecoration(line);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen drops the ticks and the total and reloads page 1, so a
        // selection never survives leaving the screen and coming back.
        totalPrice = 0;
        lastPosition = -1;
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 1;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        // A page size of 1000 asks for the whole cart in a single page.
        param.setPageSize(1000);
        param.setCart_Type(1);
        getCartList(param);
    }

    @Override
    protected void onLoadMore() {
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(1000);
        param.setCart_Type(1);
        getCartList(param);
    }

    @Override
    protected void onRefresh() {
        // Reloads with whatever pageIndex the base class holds at this point and zeroes the
        // running total.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(1000);
        getCartList(param);
        param.setCart_Type(1);
        totalPrice = 0;
    }

    @Override
    protected void onErrorPagerClick() {
        // Retrying from the error page starts a fresh first-page load in refresh mode, so the
        // response clears the old list first.
        isRefresh = true;
        isLoadMore = false;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(1);
        param.setPageSize(1000);
        getCartList(param);
        param.setCart_Type(1);
        totalPrice = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                //关闭当前页面
                getActivity().finish();
                break;
            case R.id.buy:
                // All shops' products are flattened into proList so the ticked ones can be found
                // in a single pass.
                ArrayList<CartProductBean> proList = new ArrayList<>();
                // While the button reads "删除" the screen is in edit mode and the tap deletes; "确定"
                // means settle.
                if ("删除".equals(buy.getText().toString())) {
                    //删除购物车
                    for (CartShopBean csb : shopList) {
                        proList.addAll(csb.getListCart());
                    }
                    StringBuilder sb = new StringBuilder();
                    for (CartProductBean bean : proList) {
                        if (bean.isSelect()) {
                            // Cart ids are joined with commas and the trailing comma is cut off
                            // below, so ids 5 and 9 become "5,9," and then "5,9".
                            sb.append(bean.getCart_Id()).append(",");
                        }
                    }
                    // With nothing ticked no request is sent and only a toast is shown.
                    if (sb.length() > 0) {
                        DeleteCartJson paramDel = new DeleteCartJson();
                        paramDel.setStrCartId(sb.substring(0, sb.length() - 1));
                        deleteCart(paramDel);
                    } else {
                        Toast.makeText(getActivity(), "请选择需要删除的产品", Toast.LENGTH_SHORT).show();
                    }
                } else if ("确定".equals(buy.getText().toString())) {
                    //结算
                    for (CartShopBean csb : shopList) {
                        proList.addAll(csb.getListCart());
                    }
                    selectList.clear();
                    for (CartProductBean bean : proList) {
                        if (bean.isSelect()) {
                            selectList.add(bean);
                        }
                    }
                    if (selectList.size() > 0) {
                        // The coupon type is derived from the selected products before their ids
                        // are joined.
                        int couponType = getCouponType(selectList);
                        StringBuilder sb = new StringBuilder();
                        for (CartProductBean bean : selectList) {
                            sb.append(bean.getCart_Id()).append(",");
                        }
                        if (sb.length() > 0) {
                            UserToSettlementJson param = new UserToSettlementJson();
                            param.setStrCartId(sb.substring(0, sb.length() - 1));
                            param.setUserid(MainApp.theApp.userid);
                            param.setCoupontype(couponType);
                            //获取结算信息
                            UserToSettlement(param);
                        }

                    } else {
                        Toast.makeText(getActivity(), "请选择需要的产品!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_right:
                // Toggling the right text also flips the bottom button between delete and confirm;
                // the current ticks and total are kept.
                if ("编辑".equals(tv_right.getText().toString())) {
                    tv_right.setText("完成");
                    buy.setText("删除");
                } else if ("完成".equals(tv_right.getText().toString())) {
                    tv_right.setText("编辑");
                    buy.setText("确定");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the team type id shared by every selected product, or 0 when they differ or the list
     * is empty. Example: ids [3,3,3] give 3; [3,3,5] set 3 at index 1, then reset to 0 at index 2
     * and stop.
     */
    private int getCouponType(ArrayList<CartProductBean> selectList) {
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
        // The request body is one form field named "param" holding the JSON form of the request
        // object.
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/GetUserCartList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A load-more response only clears the two flags; a refresh response below also
                // empties shopList and resets the check box, total and lastPosition before the new
                // data is appended.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                if (isRefresh) {
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                    totoal_check.setChecked(false);
                    totalPrice = 0;
                    lastPosition = -1;
                    // The float total is concatenated directly, so this shows "￥0.0".
                    total_price.setText("￥" + totalPrice);
                }
                // A null result is treated as a network failure: the error page on page 1, a kept list after.
                if (result == null) {
                    loadFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        String desc = json.getString("desc");
                        // Code 0 means data, -3 an empty cart, -4 the end of the list; any other
                        // code shows the server's desc text.
                        if (code == 0) {
                            //成功
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            setMyContentView();
                            // content is itself a JSON string whose ListShopCart field holds the
                            // shop array, so it is parsed in two steps.
                            String listCart = new JSONObject(json.getString("content")).getString("ListShopCart");
                            List<CartShopBean> tempList = FastJsonTools.getArrayJson(listCart, CartShopBean.class);
                            // A null parse result appends nothing, leaving the list as it was
                            // after the clear above.
                            if (tempList != null) {
                                shopList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (code == -3) {
                            //数据为空
                            setEmptyView();
                        } else if (code == -4) {
                            // Shows the end-of-list footer without touching shopList.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
                        } else {
                            Toast.makeText(getActivity(), desc, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a missing code or desc field, is handled like
                        // a network failure.
                        e.printStackTrace();
                        loadFailed();
                    }
                }
            }
        });
    }

    /**
     * 删除购物车
     */
    private void deleteCart(DeleteCartJson paramDel) {
        // The dialog shown here is dismissed in the callback only while the fragment is still
        // attached.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(paramDel)};
        HttpRequest.getInstance(getActivity(), false).postForString("https://app.shop.example/Id_Index.asmx/DeleteUserCart", key, value, new HttpRequestCallback<String>() {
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
                            //成功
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
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取结算信息
     */
    private void UserToSettlement(UserToSettlementJson param) {
        // The param used here is the settlement request, not the cart-list field of the same name;
        // its joined cart ids are passed on in the callback.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};
        HttpRequest.getInstance(getActivity(), false)
                .postForString("https://app.shop.example/Id_Index.asmx/UserToSettlement", key, value, new HttpRequestCallback<String>() {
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
                                    //成功
                                    String toSettlementInfoStr = json.getString("content");
                                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                    intent.putExtra("proList", selectList);
                                    intent.putExtra("toSettlementInfoStr", toSettlementInfoStr);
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

    @Override
    public void onChange(int position, int itemPosition, int isSelect) {
        // With no shop ticked, any tick or untick is applied directly.
        if (lastPosition < 0) {
            float nowPrice = shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice();
            totalPrice = nowPrice * shopList.get(position).getListCart().get(itemPosition).getCart_Count() * isSelect + totalPrice;
            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
            // The shop's own box is ticked only when every product in that shop has its select
            // flag set.
            boolean allFlag = true;
            for (CartProductBean bean : shopList.get(position).getListCart()) {
                if (bean.isSelect() == false) {
                    allFlag = false;
                    break;
                }
            }
            shopList.get(position).setSelect(allFlag);
            adapter.notifyDataSetChanged();
            // After a tick this shop becomes the ticked one; after an untick it stays so only
            // while some product in it is still ticked, otherwise lastPosition goes back to -1.
            if (isSelect == 1) {
                lastPosition = position;
            } else if (isSelect == -1) {
                boolean allUNFlag = true;
                for (CartProductBean bean : shopList.get(position).getListCart()) {
                    if (bean.isSelect()) {
                        allUNFlag = false;
                        break;
                    }
                }
                if (allUNFlag) {
                    lastPosition = -1;
                } else {
                    lastPosition = position;
                }
            }

        } else {
            // A tick in the same shop, or any untick, is applied directly; a tick in another shop
            // opens the dialog instead, and the total is left alone until the user confirms.
            if (lastPosition == position || isSelect != 1) {
                float nowPrice = shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice();
                totalPrice = nowPrice * shopList.get(position).getListCart().get(itemPosition).getCart_Count() * isSelect + totalPrice;
                total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                boolean allFlag = true;
                for (CartProductBean bean : shopList.get(position).getListCart()) {
                    if (bean.isSelect() == false) {
                        allFlag = false;
                        break;
                    }
                }
                shopList.get(position).setSelect(allFlag);
                adapter.notifyDataSetChanged();
                if (isSelect == 1) {
                    lastPosition = position;
                } else if (isSelect == -1) {
                    boolean allUNFlag = true;
                    for (CartProductBean bean : shopList.get(position).getListCart()) {
                        if (bean.isSelect()) {
                            allUNFlag = false;
                            break;
                        }
                    }
                    if (allUNFlag) {
                        lastPosition = -1;
                    } else {
                        lastPosition = position;
                    }
                }
            } else {
                initSelectdialog(position, itemPosition);
            }
        }
    }


    @Override
    public void update(int position, int itemPosition, int count) {
        // count multiplies the unit price and the result is added to the total, so a count of -1
        // removes one unit price and 2 adds two.
        Log.d("haijiang", "----count-----" + count + "||" + shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice() * count);
        totalPrice = shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice() * count + totalPrice;
        total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
    }

    @Override
    public void onAllSelect(int position, int isSelect) {
        // A shop-wide tick while a different shop holds the selection goes to the dialog with
        // itemPosition -1.
        if (isSelect == 1) {
            if (lastPosition >= 0 && lastPosition != position) {
                //提示
                initSelectdialog(position, -1);
            } else {
                // Only products not yet ticked are added, so products already ticked in this shop
                // are not counted twice.
                for (CartProductBean bean : shopList.get(position).getListCart()) {
                    if (bean.isSelect() == false) {
                        totalPrice = totalPrice + bean.getTeam_NowPrice() * bean.getCart_Count();
                        bean.setSelect(true);
                    }
                }
                total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                adapter.notifyDataSetChanged();
                lastPosition = position;
            }
        } else if (isSelect == -1) {
            // Unticking the shop subtracts each of its products' price times count, clears every
            // flag and leaves no shop ticked.
            for (CartProductBean bean : shopList.get(position).getListCart()) {
                totalPrice = totalPrice + bean.getTeam_NowPrice() * bean.getCart_Count() * -1;
                bean.setSelect(false);
            }
            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
            adapter.notifyDataSetChanged();
            lastPosition = -1;
        }
    }

    private MaterialDialog mDialog;

    /**
     * An itemPosition of -1 means the dialog came from a shop-wide tick; otherwise it is the
     * single product tapped. The dialog cannot be cancelled, so one of the two buttons always
     * runs.
     */
    private void initSelectdialog(final int position, final int itemPosition) {
        mDialog = new MaterialDialog.Builder(getActivity())
                .title("温馨提示")
                .content("您是否选择当前店铺的产品")
                .positiveText("确定")
                .negativeText("返回购物车")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (itemPosition != -1) {
                            //确定 单选
                            totalPrice = 0;
                            totalPrice = totalPrice + shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice() * shopList.get(position).getListCart().get(itemPosition).getCart_Count();
                            shopList.get(position).getListCart().get(itemPosition).setSelect(true);
                            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                            // lastPosition still points at the old shop here; it moves to the new
                            // shop only after both branches have run.
                            shopList.get(lastPosition).setSelect(false);
                            for (CartProductBean bean : shopList.get(lastPosition).getListCart()) {
                                bean.setSelect(false);
                            }
                            boolean allFlag = true;
                            for (CartProductBean bean : shopList.get(position).getListCart()) {
                                if (bean.isSelect() == false) {
                                    allFlag = false;
                                    break;
                                }
                            }
                            shopList.get(position).setSelect(allFlag);
                            adapter.notifyDataSetChanged();
                        } else {
                            //点击了全选
                            totalPrice = 0;
                            // For a shop-wide tick the total becomes the sum of every product in
                            // the new shop.
                            for (CartProductBean bean : shopList.get(position).getListCart()) {
                                totalPrice = totalPrice + bean.getTeam_NowPrice() * bean.getCart_Count();
                                bean.setSelect(true);
                            }
                            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                            shopList.get(lastPosition).setSelect(false);
                            for (CartProductBean bean : shopList.get(lastPosition).getListCart()) {
                                bean.setSelect(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The new shop becomes the ticked one whichever branch ran.
                        lastPosition = position;
                        mDialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        // Declining clears the select flag on the tapped shop or product, while
                        // the old shop's ticks, lastPosition and the total stay as they were.
                        if (itemPosition == -1) {
                            shopList.get(position).setSelect(false);
                        } else {
                            shopList.get(position).getListCart().get(itemPosition).setSelect(false);
                        }
                        adapter.notifyDataSetChanged();
                        mDialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .show();
    }
}
