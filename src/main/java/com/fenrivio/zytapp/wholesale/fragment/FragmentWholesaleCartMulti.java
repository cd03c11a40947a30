/*
 * Shows the wholesale cart as a list of shops, each holding cart products, and lets the user pick
 * products, see a running total, delete picked items or submit them for settlement. Each onResume
 * fetches the whole cart in one large page and replaces shopList. The adapter reports selection
 * and count changes through onChange, update and onAllSelect. These adjust the shared totalPrice
 * by deltas and keep lastPosition, the one shop whose products may be selected at a time; picking
 * in another shop opens a dialog that either moves the selection there or undoes the tick. The
 * bottom button's text, toggled by the top-right text, decides whether a tap deletes the selection
 * or settles it.
 */
package com.fenrivio.zytapp.wholesale.fragment;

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
import com.fenrivio.zytapp.adapter.CartAdapterMulti;
import com.fenrivio.zytapp.base.BaseListFragment;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.bean.CartShopBean;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.fenrivio.zytapp.utils.SpaceVerticalItemDecoration;
import com.fenrivio.zytapp.wholesale.ui.WholesaleOrderDetailActivity;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.utils.StrUtil;
import com.belvetor.zhj.mylibrary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 批发购物车页面，type 为 0 时隐藏返回按钮，type 为 1 时显示返回按钮
 */
public class FragmentWholesaleCartMulti extends BaseListFragment implements CartAdapterMulti.OnChangeClickListener {

    /**
     * Bundle key written by newInstance and read back in onCreate; type 0 hides the back arrow, 1
     * shows it, and any other value leaves the arrow as the layout defines it.
     */
    private static final String TYPE = "type";
    private int type = 0;

    private CartAdapterMulti adapter;

    /**
     * The adapter is built on this same list instance, so it is changed in place with clear and
     * addAll and then followed by notifyDataSetChanged.
     */
    private List<CartShopBean> shopList = new ArrayList<>();

    private View top;
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;

    private View bottom;
    private CheckBox totoal_check;
    private TextView total_price;
    private TextView buy;

    /**
     * Running sum of price times count for the selected products. It is kept by adding and
     * subtracting deltas in the adapter callbacks rather than recomputed, and is reset to 0
     * whenever the list is reloaded with isRefresh set.
     */
    private float totalPrice = 0f;

    private MaterialDialog mDialog; // 仅选择当前店铺选择对话框

    /**
     * Kept as a field because the settlement callback puts it into the intent only after the
     * server answers.
     */
    private ArrayList<CartProductBean> selectList = new ArrayList<>();

    /**
     * One request object reused by resume, refresh, load-more, error retry and the reload after a
     * delete; each path sets its fields before sending.
     */
    private UserCartJson param = new UserCartJson();

    /**
     * Index in shopList of the shop whose products are currently selected, or -1 when none is.
     * Checking it is what limits selection to a single shop.
     */
    private int lastPosition = -1;

    /**
     * The type travels in the arguments bundle, which Android restores when it recreates the
     * fragment, and onCreate reads it from there.
     */
    public static FragmentWholesaleCartMulti newInstance(int type) {
        FragmentWholesaleCartMulti fragment = new FragmentWholesaleCartMulti();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    protected void onBeforeSetContentLayout() {

    }

    @Override
    protected void initView(View view) {
        // 初始化顶部栏
        top = LayoutInflater.from(getActivity()).inflate(R.layout.top_bar_layout_txt, null);
        iv_left = (ImageView) top.findViewById(R.id.iv_left);
        tv_title = (TextView) top.findViewById(R.id.tv_title);
        tv_right = (TextView) top.findViewById(R.id.tv_right);

        // Back arrow, right text and bottom button all send clicks to this fragment's onClick,
        // which dispatches on the view id.
        iv_left.setOnClickListener(this);
        if (type == 0) {
            iv_left.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            iv_left.setVisibility(View.VISIBLE);
        }
        // The right text doubles as a mode flag: onClick compares it with "编辑" and "完成" to switch
        // between settlement and delete mode, so these strings must match those comparisons.
        tv_right.setText("编辑");
        tv_title.setText("批发清单");
        tv_right.setOnClickListener(this);

        // 初始化底部
        bottom = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_cart_layout, null);
        totoal_check = (CheckBox) bottom.findViewById(R.id.totoal_check);
        total_price = (TextView) bottom.findViewById(R.id.total_price);
        buy = (TextView) bottom.findViewById(R.id.buy);
        buy.setOnClickListener(this);

        // The global select-all box stays hidden; selection happens per shop through the adapter
        // callbacks, and getCartList only resets its checked state.
        totoal_check.setVisibility(View.GONE);

        // The top bar gets a fixed height of 48 dp converted to pixels; the bottom bar is added
        // with default params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtil.dip2px(getActivity(), 48));

        ll_top.addView(top, lp);
        ll_bottom.addView(bottom);
        ll_bottom.setVisibility(View.VISIBLE);

        adapter = new CartAdapterMulti(mRecyclerView, R.layout.list_item_my_cart, shopList);

        // Cart type 2 matches the Cart_Type 2 sent with every list request.
        adapter.setCartType(2);
        adapter.setOnChangeClickListener(this);
        // The wrapper is what lets RecyclerViewStateUtils show the loading footer that getCartList
        // switches between states.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        SpaceVerticalItemDecoration line = new SpaceVerticalItemDecoration(16);
        mRecyclerView.addItemDecoration(line);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads page 1 with isRefresh set, so the callback empties
        // shopList and the total starts again from 0 with no shop locked.
        totalPrice = 0f;
        lastPosition = -1;
        isRefresh = true;
        isLoadMore = false;
        pageIndex = 1;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        // A page size of 1000 fetches the cart in a single request.
        param.setPageSize(1000);
        param.setCart_Type(2);

        getCartList(param);
    }

    @Override
    protected void onLoadMore() {
        // Sends the same request with the current pageIndex; with isLoadMore set, the callback
        // clears both flags and appends the result instead of replacing the list.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(1000);
        param.setCart_Type(2);

        getCartList(param);
    }

    @Override
    protected void onRefresh() {
        // Uses whatever pageIndex is current; when isRefresh is set, the callback clears the list
        // and the total before adding the new data.
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(pageIndex);
        param.setPageSize(1000);
        getCartList(param);
        param.setCart_Type(2);

        totalPrice = 0f;

    }

    @Override
    protected void onErrorPagerClick() {
        // Retry from the error page, forced to page 1 with isRefresh so the list is rebuilt from
        // scratch.
        isRefresh = true;
        isLoadMore = false;
        param.setUserid(MainApp.theApp.userid);
        param.setPageIndex(1);
        param.setPageSize(1000);
        getCartList(param);
        param.setCart_Type(2);

        totalPrice = 0f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                getActivity().finish();
                break;
            case R.id.buy:
                ArrayList<CartProductBean> proList = new ArrayList<CartProductBean>();
                // Delete mode gathers the products of every shop and joins the ids of the selected
                // ones with commas, cutting the trailing comma; ids 5 and 9 give "5,9". With
                // nothing selected only a toast is shown and no request is made.
                if ("删除".equals(buy.getText().toString())) {
                    for (CartShopBean csb : shopList) {
                        proList.addAll(csb.getListCart());
                    }
                    StringBuilder sb = new StringBuilder();
                    for (CartProductBean bean : proList) {
                        if (bean.isSelect()) {
                            sb.append(bean.getCart_Id()).append(",");
                        }
                    }

                    if (sb.length() > 0) {
                        DeleteCartJson paramDel = new DeleteCartJson();
                        paramDel.setStrCartId(sb.substring(0, sb.length() - 1));
                        deleteCart(paramDel);
                    } else {
                        Toast.makeText(getActivity(), "请选择需要删除的产品", Toast.LENGTH_SHORT).show();
                    }
                } else if ("确定".equals(buy.getText().toString())) {
                    // Settlement mode copies the selected products of every shop into selectList,
                    // then sends their joined ids and one coupon type; with nothing selected a
                    // toast is shown instead.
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
                        int couponType = getCouponType(selectList);
                        StringBuilder sb = new StringBuilder();
                        for (CartProductBean bean : selectList) {
                            sb.append(bean.getCart_Id()).append(",");
                        }
                        if (sb.length() > 0) {
                            // This local request shadows the field of the same name, so the
                            // cart-list request object is left untouched.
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
                // Switching mode only relabels the two texts; the current selection and total are
                // kept.
                if ("编辑".equals(tv_right.getText().toString())) {
                    tv_right.setText("完成");
                    buy.setText("删除");
                } else if ("完成".equals(tv_right.getText().toString())) {
                    tv_right.setText("编辑");
                    buy.setText("确定");
                }
                break;
        }
    }

    /**
     * 获取所选产品的优惠券类型
     */
    private int getCouponType(ArrayList<CartProductBean> selectList) {
        // Returns the team type id of the first product when every selected product shares it,
        // otherwise 0. For ids 3,3,3 the result is 3; for 3,3,5 the loop sets 0 and stops at the
        // first mismatch. A single product returns its own id, and an empty list returns 0.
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
     * Posts the request as JSON under the key "param". The callback first settles the mode flags,
     * then parses the reply: code 0 appends the shops from content.ListShopCart, -3 shows the
     * empty view, -4 marks the footer as finished, and any other code shows desc as a toast. A
     * null result or a parse error calls loadFailed.
     */
    private void getCartList(UserCartJson param) {
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};

        HttpRequest.getInstance(getActivity(), false).postForString("https://app.wholesale-cart.example/Id_Index.asmx/GetUserCartList", key, value, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                // A load-more reply clears both flags here, so the clearing block below is skipped
                // and the new shops are appended.
                if (isLoadMore) {
                    isLoadMore = false;
                    isRefresh = false;
                }
                // This block runs before the result is checked, so a refresh whose request fails
                // still leaves the list empty, the total at 0 and no shop locked.
                if (isRefresh) {
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                    isRefresh = false;
                    mPtrFrame.refreshComplete();
                    totoal_check.setChecked(false);
                    totalPrice = 0f;
                    lastPosition = -1;
                    total_price.setText("￥" + totalPrice);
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
                            // The content field is read as text and parsed a second time to reach
                            // ListShopCart.
                            String listCart = new JSONObject(json.getString("content")).getString("ListShopCart");
                            List<CartShopBean> tempList = FastJsonTools.getArrayJson(listCart, CartShopBean.class);

                            // A null parse result adds nothing, but the adapter is still notified.
                            if (tempList != null) {
                                shopList.addAll(tempList);
                            }
                            adapter.notifyDataSetChanged();

                        } else if (code == -3) {
                            setEmptyView();
                        } else if (code == -4) {
                            // Code -4 switches the footer to its end state.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                    10, LoadingFooter.State.TheEnd, null);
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
     * 删除当前用户購物车中的数据
     */
    private void deleteCart(DeleteCartJson paramDel) {
        // The progress dialog is dismissed as soon as any reply arrives. Code 0 reloads page 1
        // with isRefresh set, which clears the list and the total before the remaining items
        // arrive; other codes show desc, and parse errors are only printed.
        progressDialog.show();
        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(paramDel)};

        HttpRequest.getInstance(getActivity(), false).postForString("https://app.wholesale-cart.example/Id_Index.asmx/DeleteUserCart", key, value, new HttpRequestCallback<String>() {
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
                            isRefresh = true;
                            isLoadMore = false;
                            // Reuses the field request, which still holds the Cart_Type set by
                            // onResume before any delete could be triggered.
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
     * 提交所选产品进行结算
     */
    private void UserToSettlement(final UserToSettlementJson param) {

        // Submits the selected cart ids with the coupon type. On code 0 it opens the order detail
        // screen; other codes show desc, and parse errors are only printed.
        progressDialog.show();

        String[] key = {"param"};
        String[] value = {FastJsonTools.toJson(param)};

        HttpRequest.getInstance(getActivity(), false).postForString("https://app.wholesale-cart.example/Id_Index.asmx/UserToSaleSettlement", key, value, new HttpRequestCallback<String>() {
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
                            // The content text is passed on unparsed. selectList goes through the
                            // Serializable overload of putExtra, so CartProductBean must stay
                            // serializable for the extra to be written.
                            String toSettlementInfoStr = json.getString("content");
                            Intent intent = new Intent(getActivity(), WholesaleOrderDetailActivity.class);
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
        // Called by the adapter when one product's box changes, with isSelect 1 for a tick and -1
        // for an untick. The change is applied directly when no shop is locked, when it is in the
        // locked shop, or when it is an untick; a tick in another shop opens the dialog instead.
        if (lastPosition < 0 || lastPosition == position || isSelect != 1) {
            float team_NowPrice = shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice();
            // isSelect acts as the sign of the delta: count 3 at price 2.5 adds 7.5 when ticked
            // and subtracts 7.5 when unticked.
            this.totalPrice = (shopList.get(position).getListCart().get(itemPosition).getCart_Count() * team_NowPrice * isSelect) + this.totalPrice;
            total_price.setText("￥" + StrUtil.getFloatDecimalValue(this.totalPrice));

            // The shop's own box is set to true only when every product in it is currently
            // selected.
            boolean allFlag = true;
            for (CartProductBean bean : shopList.get(position).getListCart()) {
                if (!bean.isSelect()) {
                    allFlag = false;
                    break;
                }
            }
            shopList.get(position).setSelect(allFlag);

            adapter.notifyDataSetChanged();

            // A tick locks this shop. An untick releases the lock only when no product in the shop
            // is still selected, so another shop can then be chosen without the dialog.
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

    @Override
    public void update(int position, int itemPosition, int count) {
        // Adds price times count to the total without checking the product's select state, so
        // count acts as a signed change: price 4.0 with count -2 lowers the total by 8.0.
        Log.d("wholesale_cart", "----count-----" + count + "||" + shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice() * count);
        this.totalPrice = shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice() * count + this.totalPrice;
        total_price.setText("￥" + StrUtil.getFloatDecimalValue(this.totalPrice));
    }

    @Override
    public void onAllSelect(int position, int isSelect) {
        // Called when a shop's own box changes. A tick in an unlocked or already locked shop adds
        // only the products not yet selected, so nothing is counted twice: with 10.0×1 already
        // selected and 5.0×2 not, the total rises by 10.0. A tick in another shop opens the dialog
        // for the whole shop.
        if (isSelect == 1) {
            if (lastPosition < 0 || lastPosition == position) {
                for (CartProductBean bean : shopList.get(position).getListCart()) {
                    if (!bean.isSelect()) {
                        totalPrice += bean.getTeam_NowPrice() * bean.getCart_Count();
                        bean.setSelect(true);
                    }
                }
                total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                adapter.notifyDataSetChanged();
                lastPosition = position;
            } else {
                initSelectdialog(position, -1);
            }

        } else if (isSelect == -1) {
            // An untick subtracts every product's price times count, clears all its ticks and
            // releases the lock.
            for (CartProductBean bean : shopList.get(position).getListCart()) {
                totalPrice += bean.getTeam_NowPrice() * bean.getCart_Count() * -1;
                bean.setSelect(false);
            }
            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
            adapter.notifyDataSetChanged();
            lastPosition = -1;
        }
    }

    /**
     * 初始化选择非当前店铺商品的警告框
     */
    private void initSelectdialog(final int position, final int itemPosition) {

        // itemPosition -1 means the whole shop, otherwise one product in it. The dialog is opened
        // only while lastPosition is 0 or more, which the uses of shopList.get(lastPosition) below
        // rely on. It cannot be cancelled, so one of the two buttons always decides the outcome.
        mDialog = new MaterialDialog.Builder(getActivity())
                .title("温馨提示")
                .content("您是否选择当前店铺的产品")
                .positiveText("确定")
                .negativeText("返回购物车")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Confirming one product restarts the total with just that product, e.g. 2
                        // at 6.0 gives 12.0. The previously locked shop and all its products are
                        // then unticked.
                        if (itemPosition != -1) {
                            totalPrice = 0f;
                            totalPrice = totalPrice + shopList.get(position).getListCart().get(itemPosition).getTeam_NowPrice() * shopList.get(position).getListCart().get(itemPosition).getCart_Count();
                            shopList.get(position).getListCart().get(itemPosition).setSelect(true);
                            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                            shopList.get(lastPosition).setSelect(false);
                            for (CartProductBean bean : shopList.get(lastPosition).getListCart()) {
                                bean.setSelect(false);
                            }

                            boolean allFlag = true;
                            for (CartProductBean bean : shopList.get(position).getListCart()) {
                                if (!bean.isSelect()) {
                                    allFlag = false;
                                    break;
                                }
                            }
                            shopList.get(position).setSelect(allFlag);

                            adapter.notifyDataSetChanged();
                        } else {
                            // Confirming a whole shop ticks all its products and sets the total to
                            // their sum, after clearing the previously locked shop.
                            totalPrice = 0f;
                            for (CartProductBean bean : shopList.get(position).getListCart()) {
                                totalPrice += bean.getTeam_NowPrice() * bean.getCart_Count();
                                bean.setSelect(true);
                            }
                            total_price.setText("￥" + StrUtil.getFloatDecimalValue(totalPrice));
                            shopList.get(lastPosition).setSelect(false);
                            for (CartProductBean bean : shopList.get(lastPosition).getListCart()) {
                                bean.setSelect(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The lock moves to the newly chosen shop in both cases.
                        lastPosition = position;
                        mDialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        // Going back undoes only the tick that opened the dialog and leaves the
                        // total and the lock unchanged.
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
