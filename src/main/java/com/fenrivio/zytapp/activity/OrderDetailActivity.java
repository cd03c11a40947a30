/*
 * Builds and submits a shop order from the cart items and settlement data passed in the launching
 * Intent. onBeforeSetContentLayout reads the extras and seeds the shared ShopOrderJson request.
 * initView fills the address, cost and coupon views from the settlement data, and initData makes a
 * first split of the total between balance and cash before fetching the real balance. The address,
 * delivery-method and coupon pickers return through onActivityResult, and each branch there
 * updates orderParam and recomputes the split from the total, couponPrice, the delivery method and
 * balance. The confirm button checks orderParam and sends it to one of two endpoints, chosen by
 * whether any cash amount is due.
 */
package com.fenrivio.zytapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.adapter.SetOrderProductAdapter;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.AddressBean;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.bean.ShopOrderJson;
import com.fenrivio.zytapp.bean.TeamOrderInfo;
import com.fenrivio.zytapp.bean.ToSettlementInfo;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.bean.UserDiscountCard;
import com.fenrivio.zytapp.common.AppConfig;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.belvetor.zhj.mylibrary.utils.StrUtil;
import com.belvetor.zhj.mylibrary.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单
 *
 */
public class OrderDetailActivity extends BaseActivity {
    private RelativeLayout address_rl, rl_coupon, rl_select;
    private Button bt_sure;
    private TextView name, phone, address, tv_express, tv_realpay, tv_time, tv_balance,
            tv_coupon, tv_order_price, tv_coupon_price, tv_yunfei;
    private ListViewForScrollView shop_list;


    /**
     * The order request is built up step by step across the lifecycle and the picker results, and
     * sureOrder sends it as it stands. Every path that changes the total, the coupon or the
     * delivery method must therefore keep the Price and Balance pair in step.
     */
    private ShopOrderJson orderParam = new ShopOrderJson();//订单请求参数
    private SetOrderProductAdapter adapter; //商品适配器
    private ArrayList<CartProductBean> proList = new ArrayList<CartProductBean>(); //当前的商品列表
    private ToSettlementInfo toSettlementInfo = null; //结算信息
    /**
     * Stays 0 until the getUserMoney response arrives, so any split computed before then treats
     * the user as having no balance.
     */
    private float balance = 0;//用户余额
    /**
     * The last known address, taken from the settlement data or the address picker. The delivery
     * branch reuses its phone when the user switches back from pick-up.
     */
    private AddressBean addressBean;
    /**
     * Reduction of the chosen coupon, 0 until one is picked. Each later recomputation subtracts it
     * from the total.
     */
    private float couponPrice = 0;
    /**
     * Distribution and Payment both start at 1, so the confirm check initially requires a delivery
     * address rather than a pick-up point.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        //获取当前的商品数据
        List<CartProductBean> tempList = (List<CartProductBean>) getIntent().
                getSerializableExtra("proList");
        // If the extra is missing, proList stays empty and the adapter shows no rows.
        if (tempList != null) {
            proList.addAll(tempList);
        }
        toSettlementInfo = FastJsonTools.getJson(getIntent().getStringExtra("toSettlementInfoStr"), ToSettlementInfo.class);
        orderParam.setStrCartId(getIntent().getStringExtra("strCartId"));
        orderParam.setTeamOrder_User_Id(MainApp.theApp.userid);
        orderParam.setTeamOrder_Distribution(1);
        orderParam.setTeamOrder_Payment(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_detail_layout;
    }

    /**
     * Every clickable view registers this activity as its listener, so all taps are routed through
     * onClick by view id.
     */
    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("填写订单");

        bt_sure = (Button) findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);

        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        rl_select.setOnClickListener(this);

        address_rl = (RelativeLayout) findViewById(R.id.address_rl);
        address_rl.setOnClickListener(this);

        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);


        shop_list = (ListViewForScrollView) findViewById(R.id.shop_list);

        tv_realpay = (TextView) findViewById(R.id.tv_realpay);
        tv_balance = (TextView) findViewById(R.id.tv_balance);

        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        tv_express = (TextView) findViewById(R.id.tv_express);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_coupon_price = (TextView) findViewById(R.id.tv_coupon_price);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);


        adapter = new SetOrderProductAdapter(this, R.layout.list_pro_order_item, proList);
        shop_list.setAdapter(adapter);
        // Each block below is guarded separately, so a settlement with no cost, address or coupon
        // data leaves those views at their layout defaults.
        if (toSettlementInfo != null) {
            if (toSettlementInfo.getCostInfo() != null) {
                tv_realpay.setText("实付款  ￥" + toSettlementInfo.getCostInfo().getTotalPrice());
                tv_yunfei.setText("+ ￥" + toSettlementInfo.getCostInfo().getExpressPrice());
                orderParam.setTeamOrder_Express(toSettlementInfo.getCostInfo().getExpressPrice());
                // The goods subtotal is the total minus the express fee. For example, a total of
                // 58.5 with an express fee of 8 gives 50.5, which is passed to getBigDecimalValue
                // with scale 2.
                tv_order_price.setText("￥" + StrUtil.getBigDecimalValue("" + (toSettlementInfo.getCostInfo().getTotalPrice() -
                        toSettlementInfo.getCostInfo().getExpressPrice()), 2));
            }

            // Seeding Address_Id from the common address lets the confirm check pass without the
            // user opening the address picker.
            if (toSettlementInfo.getCommonAddress() != null) {
                addressBean = toSettlementInfo.getCommonAddress();
                orderParam.setTeamOrder_Address_Id(toSettlementInfo.getCommonAddress().getUserAddress_Id());
                orderParam.setTeamOrder_Mobile(toSettlementInfo.getCommonAddress().getUserAddress_Phone());

                name.setText(toSettlementInfo.getCommonAddress().getUserAddress_Name());
                phone.setText(toSettlementInfo.getCommonAddress().getUserAddress_Phone());
                address.setText(toSettlementInfo.getCommonAddress().getUserAddress_Positioning() +
                        toSettlementInfo.getCommonAddress().getUserAddress_AddDetail());
            }

            // Only the count is shown here; the list itself is handed to the coupon picker in
            // onClick.
            if (toSettlementInfo.getListCoupons() != null && toSettlementInfo.getListCoupons().size() > 0) {
                tv_coupon.setText("有" + toSettlementInfo.getListCoupons().size() + "张可用");
            } else {
                tv_coupon.setText("无可用");
            }
        }

    }

    @Override
    protected void initData() {
        // At this point balance is still its initial 0, so the first branch is taken only when the
        // total is 0 or less. For example, a total of 30 gives Price 30 and Balance 0;
        // getUserMoney later redoes the split.
        if (toSettlementInfo.getCostInfo().getTotalPrice() <= balance) {
            //全款支付
            bt_sure.setText("确定支付");
            orderParam.setTeamOrder_Price(0);
            orderParam.setTeamOrder_Balance(toSettlementInfo.getCostInfo().getTotalPrice());
        } else {
            //部分支付
            bt_sure.setText("确认订单");
            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(toSettlementInfo.getCostInfo().getTotalPrice() - balance));
            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));

        }
        // The request is asynchronous. Its callback replaces balance and recomputes the split,
        // including any coupon or pick-up choice made while it was pending.
        getUserMoney();
    }


    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                //确认订单
                if (orderParam.getTeamOrder_Distribution() == 1) {
                    if (orderParam.getTeamOrder_Address_Id() == 0) {
                        Toast.makeText(OrderDetailActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (orderParam.getTeamOrder_CarryShop_Id() == 0) {
                        Toast.makeText(OrderDetailActivity.this, "请选择自提点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Rejects an order where both parts are zero or negative. For example, this
                // happens when the coupon reduction is at least the amount due.
                if (orderParam.getTeamOrder_Price() <= 0 && orderParam.getTeamOrder_Balance() <= 0) {
                    Toast.makeText(OrderDetailActivity.this, "金额异常，生成订单失败！", Toast.LENGTH_SHORT).show();
                    return;
                }

                sureOrder(orderParam);

                break;
            case R.id.iv_left:
                //返回按钮
                finish();
                break;
            case R.id.address_rl:
                //选择收货地址
                Intent intent = new Intent(this, AddressMangeActivity.class);
                intent.putExtra("from", 1);
                // The request code routes the returned Intent to the address branch of
                // onActivityResult.
                startActivityForResult(intent, AppConfig.SELECT_ADDRESS);
                break;
            case R.id.rl_select:
                //选择支付和配送方式
                Intent pay = new Intent(this, SelectPayAndExpressActivity.class);
                pay.putExtra("proList", proList);
                startActivityForResult(pay, AppConfig.SELECT_PEISONG);
                break;
            case R.id.rl_coupon:
                //选择优惠卷
                Intent coupon = new Intent(this, MyCouponListActivity.class);
                coupon.putExtra("from", AppConfig.SELECT_COUPON);
                // The settlement's coupon list is passed so the picker can offer only these
                // coupons.
                coupon.putExtra("couponlist", toSettlementInfo.getListCoupons());
                startActivityForResult(coupon, AppConfig.SELECT_COUPON);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return that carries a non-null data Intent is applied.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConfig.SELECT_PEISONG) {
            //从支付与配送返回
            if (data != null) {

                // If the extra is missing, delivery (1) is assumed.
                int peisong = data.getIntExtra("teamOrder_Distribution", 1);
                orderParam.setTeamOrder_Distribution(peisong);
                if (peisong == 1) {
                    //配送
                    tv_express.setText("爱尚快递");
                    tv_time.setVisibility(View.GONE);

                    // For delivery, the total already includes the express fee, so only the coupon
                    // is removed. For example, a total of 58.5, a coupon of 10 and a balance of 20
                    // give 48.5, which is above 20, so Price becomes 28.5 and Balance becomes 20.
                    float nowPayPrice = toSettlementInfo.getCostInfo().getTotalPrice() - couponPrice;
                    if (nowPayPrice <= balance) {
                        //全额抵扣
                        bt_sure.setText("确定支付");
                        orderParam.setTeamOrder_Price(0);
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                    } else {
                        //部分抵扣
                        bt_sure.setText("确认订单");
                        orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance));
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                    }
                    // Restores the express fee and the address phone, which the pick-up branch
                    // overwrites.
                    orderParam.setTeamOrder_Express(toSettlementInfo.getCostInfo().getExpressPrice());
                    if (addressBean != null) {
                        orderParam.setTeamOrder_Mobile(addressBean.getUserAddress_Phone());
                    }

                    tv_realpay.setText("实付款  ￥" + StrUtil.getBigDecimalValue("" + nowPayPrice, 2));
                    tv_yunfei.setText("+ ￥" + toSettlementInfo.getCostInfo().getExpressPrice());

                } else {
                    //自提点
                    tv_express.setText("上门自提");
                    tv_time.setVisibility(View.VISIBLE);
                    // For pick-up, the express fee is removed as well as the coupon. For example,
                    // a total of 58.5, an express fee of 8, a coupon of 10 and a balance of 60
                    // give 40.5, which is within balance, so Price becomes 0 and Balance becomes
                    // 40.5.
                    float nowPayPrice = toSettlementInfo.getCostInfo().getTotalPrice() -
                            toSettlementInfo.getCostInfo().getExpressPrice() - couponPrice;
                    if (nowPayPrice <= balance) {
                        //全额抵扣
                        bt_sure.setText("确定支付");
                        orderParam.setTeamOrder_Price(0);
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                    } else {
                        //部分抵扣
                        bt_sure.setText("确认订单");
                        orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance));
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                    }

                    // Pick-up sends no express fee and uses the configured phone instead of an
                    // address phone.
                    orderParam.setTeamOrder_Express(0);
                    orderParam.setTeamOrder_Mobile(MainApp.theApp.configUtil.getPhone());
                    // If the picker omits the shop id, it stays 0 and the confirm check blocks the
                    // order.
                    orderParam.setTeamOrder_CarryShop_Id(data.getIntExtra("teamOrder_CarryShop_Id", 0));
                    orderParam.setTeamOrder_PickTime(data.getStringExtra("teamOrder_PickTime"));

                    tv_time.setText(orderParam.getTeamOrder_PickTime());
                    tv_realpay.setText("实付款  ￥" + StrUtil.getBigDecimalValue("" + nowPayPrice, 2));

                    tv_yunfei.setText("+ ￥0.0");
                }
            }

        } else if (requestCode == AppConfig.SELECT_ADDRESS) {
            //选择地址返回
            if (data != null) {

                // A null address in the result leaves the previous address and its id unchanged.
                addressBean = (AddressBean) data.getSerializableExtra("address");
                if (addressBean != null) {
                    name.setText(addressBean.getUserAddress_Name());
                    phone.setText(addressBean.getUserAddress_Phone());
                    address.setText(addressBean.getUserAddress_Positioning() + addressBean.getUserAddress_AddDetail());
                    orderParam.setTeamOrder_Mobile(addressBean.getUserAddress_Phone());
                    orderParam.setTeamOrder_Address_Id(addressBean.getUserAddress_Id());
                }
            }
        } else if (requestCode == AppConfig.SELECT_COUPON) {
            //选择优惠卷
            if (data != null) {
                UserDiscountCard userDiscountCard = (UserDiscountCard) data.getSerializableExtra("coupon");
                if (userDiscountCard != null) {
                    // Each pick replaces the previous reduction rather than adding to it.
                    couponPrice = userDiscountCard.getUserCoupons_Reduce();
                    tv_coupon.setText("使用了" + userDiscountCard.getUserCoupons_Title());
                    tv_coupon_price.setText("- ￥" + couponPrice);
                    orderParam.setTeamOrder_UserCoupons_Id(userDiscountCard.getUserCoupons_Id());
                    // The recomputation follows the current delivery method. A distribution other
                    // than 1 or 2 updates the coupon views and id but leaves the split as it was.
                    if (orderParam.getTeamOrder_Distribution() == 1) {
                        float nowPayPrice = toSettlementInfo.getCostInfo().getTotalPrice() - couponPrice;
                        if (nowPayPrice <= balance) {
                            //全额抵扣
                            bt_sure.setText("确定支付");
                            orderParam.setTeamOrder_Price(0);
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                        } else {
                            //部分抵扣
                            bt_sure.setText("确认订单");
                            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance));
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                        }
                        tv_realpay.setText("实付款  ￥" + StrUtil.getFloatDecimalValue(nowPayPrice));
                    } else if (orderParam.getTeamOrder_Distribution() == 2) {
                        float nowPayPrice = toSettlementInfo.getCostInfo().getTotalPrice() -
                                toSettlementInfo.getCostInfo().getExpressPrice() - couponPrice;
                        if (nowPayPrice <= balance) {
                            //全额抵扣
                            bt_sure.setText("确定支付");
                            orderParam.setTeamOrder_Price(0);
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                        } else {
                            //部分抵扣
                            bt_sure.setText("确认订单");
                            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance));
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                        }
                        tv_realpay.setText("实付款  ￥" + StrUtil.getBigDecimalValue("" + nowPayPrice, 2));
                    }
                }
            }
        }

    }

    /**
     * 获取用户余额
     */
    private void getUserMoney() {
        // The user id is sent as JSON in the param query value. On code 0, the content field is
        // parsed into UserCommonInfo to read the money figure.
        UserInfoJson userInfoJson = new UserInfoJson();
        userInfoJson.setUserid(MainApp.theApp.userid);
        HttpRequest.getInstance(this, false).get("https://app.shop.example/Id_Login.asmx/GetUserInfo",
                "param=" + FastJsonTools.toJson(userInfoJson),
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        // A null result is treated as a network failure, and balance keeps its
                        // previous value.
                        if (result == null) {
                            Toast.makeText(OrderDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                json.getString("desc");
                                // Any non-zero code is ignored without a message.
                                if (code == 0) {
                                    String content = json.getString("content");
                                    UserCommonInfo userCommonInfo = FastJsonTools.getJson(content, UserCommonInfo.class);
                                    if (userCommonInfo != null) {
                                        balance = userCommonInfo.getUser_Money();
                                        tv_balance.setText("余额：￥"+balance);
                                        if (toSettlementInfo != null) {
                                            if (toSettlementInfo.getCostInfo() != null) {
                                                //已选的优惠券和自提（免运费）照样扣除
                                                float nowPayPrice = toSettlementInfo.getCostInfo().getTotalPrice() - couponPrice
                                                        - (orderParam.getTeamOrder_Distribution() == 2 ? toSettlementInfo.getCostInfo().getExpressPrice() : 0);
                                                // Uses the same formula as the picker branches,
                                                // subtracting both the coupon and, for pick-up, the
                                                // express fee. This way a late balance response does
                                                // not undo choices already made. For example, a
                                                // total of 50, no coupon, delivery and a balance of
                                                // 80 give Price 0 and Balance 50.
                                                if (nowPayPrice <= balance) {
                                                    //全款支付
                                                    bt_sure.setText("确定支付");
                                                    orderParam.setTeamOrder_Price(0);
                                                    orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                                                } else {
                                                    //部分支付
                                                    bt_sure.setText("确认订单");
                                                    orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance));
                                                    orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));

                                                }
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // Parse failures are only printed, so the split from initData or
                                // the last picker result stays in effect.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 确认订单。去支付
     */
    private void sureOrder(final ShopOrderJson orderParam) {
        // The dialog is dismissed first thing in the callback, whatever the outcome.
        progressDialog.show();
        String url;
        // A positive cash part goes to the order endpoint that is followed by payment. Otherwise
        // the balance-only endpoint is used.
        if (orderParam.getTeamOrder_Price() > 0) {
            url = "https://app.shop.example/Id_Index.asmx/AddUserShopOrder";
        } else {
            url = "https://app.shop.example/Id_Index.asmx/AddUserShopOrderByBalance";
        }
        HttpRequest.getInstance(this, false).get(url,
                "param=" + FastJsonTools.toJson(orderParam),
                new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        if (result == null) {
                            Toast.makeText(OrderDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                // On success, the returned order is parsed only to hand it to the
                                // payment screen.
                                if (code == 0) {
                                    String content = json.getString("content");
                                    TeamOrderInfo order = FastJsonTools.getJson(content, TeamOrderInfo.class);

                                    // The same Price test as the endpoint choice decides the next
                                    // screen. Cash due opens PayActivity with the order, and a
                                    // balance-only order goes straight to PaySuccessActivity. Both
                                    // paths close this screen.
                                    if (orderParam.getTeamOrder_Price() > 0) {
                                        Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                                        intent.putExtra("order", order);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(OrderDetailActivity.this, PaySuccessActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                } else {
                                    // A non-zero code shows the server's desc text and keeps the
                                    // user on this screen to retry.
                                    Toast.makeText(OrderDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parse errors are only printed. The dialog is already dismissed
                                // and the screen stays open.
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }
}
