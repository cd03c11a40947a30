/*
 * Builds and submits a wholesale order from a cart handed over by the launching intent. The
 * product list, a JSON settlement summary and the cart id arrive as extras.
 * onBeforeSetContentLayout seeds the shared orderParam, initView shows prices, the common address
 * and the coupon count, and initData fetches the account balance through getUserMoney. The
 * address, delivery-mode and coupon screens report back through onActivityResult, and each result
 * rewrites orderParam and the split between the amount still to pay and the amount taken from the
 * balance. The confirm button checks for an address or pickup point, then hands orderParam to
 * sureOrder, which picks its endpoint by whether any amount is left to pay.
 */
package com.fenrivio.zytapp.wholesale.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.AddressMangeActivity;
import com.fenrivio.zytapp.activity.MyCouponListActivity;
import com.fenrivio.zytapp.activity.PaySuccessActivity;
import com.fenrivio.zytapp.activity.SelectPayAndExpressActivity;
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
 *订单信息填写页面
 */
public class WholesaleOrderDetailActivity extends BaseActivity {
    private Button bt_sure;
    private RelativeLayout rl_select, address_rl, rl_coupon;
    private TextView name, phone, address, tv_express, tv_time, tv_realpay, tv_balance, tv_order_price,
            tv_yunfei, tv_coupon, tv_coupon_price;
    private ListViewForScrollView shop_list;
    private SetOrderProductAdapter adapter;
    /**
     * Backs the adapter, so it is filled in place rather than replaced. It is filled once from the
     * intent and also passed on to the delivery selection screen.
     */
    private ArrayList<CartProductBean> proList = new ArrayList<CartProductBean>();
    private ToSettlementInfo info;
    /**
     * The one request object that every callback mutates. Its price is the part still to be paid
     * outside the account, and its balance is the part taken from the account. sureOrder sends it
     * exactly as it stands when confirm is pressed.
     */
    private ShopOrderJson orderParam = new ShopOrderJson();
    private AddressBean addressBean;
    /**
     * Stays 0 until getUserMoney parses a reply, and is reset to 0 when that reply is null. Any
     * split computed before then charges the whole payable amount as price.
     */
    private float balance;//用户账户余额
    /**
     * Set only by a coupon result, and subtracted in every later recomputation of the payable
     * amount.
     */
    private float couponPrice = 0;//优惠券减免价格

    @SuppressWarnings("unchecked")
	@Override
    protected void onBeforeSetContentLayout() {
    	// A missing extra leaves proList empty instead of null, so the adapter always has a list.
    	List<CartProductBean> tempList = (List<CartProductBean>) getIntent().getSerializableExtra("proList");
        if(tempList!=null){
        	proList.addAll(tempList);
        }
        String toSettlementInfoStr = getIntent().getStringExtra("toSettlementInfoStr");
        // info can be null here. initView checks it before use.
        info = FastJsonTools.getJson(toSettlementInfoStr, ToSettlementInfo.class);
        orderParam.setStrCartId(getIntent().getStringExtra("strCartId"));
        // Defaults: distribution 1 means delivery to an address, which makes onClick require an
        // address id. Payment 1 is never changed on this screen.
        orderParam.setTeamOrder_User_Id(MainApp.theApp.userid);
        orderParam.setTeamOrder_Distribution(1);
        orderParam.setTeamOrder_Payment(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_detail_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("填写订单");
        bt_sure  = (Button) findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        rl_select.setOnClickListener(this);
        address_rl = (RelativeLayout) findViewById(R.id.address_rl);//默认地址的布局
        address_rl.setOnClickListener(this);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_coupon.setOnClickListener(this);
        shop_list  = (ListViewForScrollView) findViewById(R.id.shop_list);
        tv_realpay = (TextView) findViewById(R.id.tv_realpay);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        name 	   = (TextView) findViewById(R.id.name);
        phone 	   = (TextView) findViewById(R.id.phone);
        address    = (TextView) findViewById(R.id.address);
        tv_express = (TextView) findViewById(R.id.tv_express);
        tv_time    = (TextView) findViewById(R.id.tv_time);
        tv_coupon  = (TextView) findViewById(R.id.tv_coupon);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_coupon_price= (TextView) findViewById(R.id.tv_coupon_price);
        tv_yunfei      = (TextView) findViewById(R.id.tv_yunfei);//运费
        // The adapter holds the same proList instance that the intent data was copied into.
        adapter = new SetOrderProductAdapter(this, R.layout.list_pro_order_item, proList);
        shop_list.setAdapter(adapter);
        if(info!=null){
            if(info.getCostInfo()!=null){
                // The shown payable amount is the server total, which already includes express.
                // The goods price below is that total minus express; for example, a total of 105
                // with express 5 shows 100, formatted through StrUtil with scale 2.
                tv_realpay.setText("实付款  ￥"+info.getCostInfo().getTotalPrice());
                tv_yunfei.setText("+ ￥"+info.getCostInfo().getExpressPrice());
                orderParam.setTeamOrder_Express(info.getCostInfo().getExpressPrice());
                tv_order_price.setText("￥"+StrUtil.getBigDecimalValue(""+(info.getCostInfo()
                        .getTotalPrice()-info.getCostInfo().getExpressPrice()), 2));
            }
            if(info.getCommonAddress()!=null){
                addressBean = info.getCommonAddress();
                // Sets the address id that the confirm check tests against 0, so a common address
                // lets the user submit without opening the address screen.
                orderParam.setTeamOrder_Address_Id(info.getCommonAddress().getUserAddress_Id());
                orderParam.setTeamOrder_Mobile(info.getCommonAddress().getUserAddress_Phone());
                name.setText(info.getCommonAddress().getUserAddress_Name());
                phone.setText(info.getCommonAddress().getUserAddress_Phone());
                address.setText(info.getCommonAddress().getUserAddress_Positioning()+
                        info.getCommonAddress().getUserAddress_AddDetail());
            }
            // A null or empty coupon list shows the no-coupons text, but the coupon row still
            // stays clickable.
            if(info.getListCoupons()!=null&&info.getListCoupons().size()>0){
                tv_coupon.setText("有"+info.getListCoupons().size()+"张可用");
            }else{
                tv_coupon.setText("无可用");
            }
        }
    }

    @Override
    protected void initData() {
        // On first entry, getUserMoney has not been called yet, so balance is 0. Any positive
        // total therefore takes the else branch: a total of 80 gives price 80 and balance 0.
        if(info.getCostInfo().getTotalPrice()<=balance){
            bt_sure.setText("确定支付");
            orderParam.setTeamOrder_Price(0);
            orderParam.setTeamOrder_Balance(info.getCostInfo().getTotalPrice());
        }else{
            bt_sure.setText("确认订单");
            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(info.getCostInfo()
                            .getTotalPrice() - balance)
            );
            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
        }
        // If both parts are zero or below, there is nothing to charge. The order is reported as
        // failed and the balance is never fetched.
        if(orderParam.getTeamOrder_Price()<=0&&orderParam.getTeamOrder_Balance()<=0){
            Toast.makeText(this, "金额异常，生成订单失败！", Toast.LENGTH_SHORT).show();
        }else{
            getUserMoney();
        }
    }

    @Override
    protected void onErrorPagerClick() {

    }

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_sure://确定按钮事件
            // Distribution 1 requires an address id, and any other value requires a pickup point
            // id. A value of 0 means nothing has been chosen and stops submission with a toast.
            if(orderParam.getTeamOrder_Distribution()==1){
                if(orderParam.getTeamOrder_Address_Id()==0){
                    Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    break;
                }
            }else{
                if(orderParam.getTeamOrder_CarryShop_Id()==0){
                    Toast.makeText(this, "请选择自提点", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            sureOrder(orderParam);
            break;
        case R.id.iv_left://返回事件
            finish();
            break;
        case R.id.address_rl:// 选择收货地址
            Intent intent = new Intent(this, AddressMangeActivity.class);
            intent.putExtra("from", 1);
            // The chosen address comes back through onActivityResult under SELECT_ADDRESS.
            startActivityForResult(intent, AppConfig.SELECT_ADDRESS);
            break;
        case R.id.rl_select: //选择物流快递和支付方式的布局
            intent = new Intent(this, SelectPayAndExpressActivity.class);
            // The delivery screen gets the full product list. Its reply carries the distribution,
            // the pickup point and the pickup time.
            intent.putExtra("proList", proList);
            startActivityForResult(intent, AppConfig.SELECT_PEISONG);
            break;
        case R.id.rl_coupon://跳转到优惠券页面
            intent = new Intent(this,MyCouponListActivity.class);
            intent.putExtra("from", AppConfig.SELECT_COUPON);
            // Offers only the coupons from the settlement summary. The chosen one returns under
            // SELECT_COUPON.
            intent.putExtra("couponlist", info.getListCoupons());
            startActivityForResult(intent, AppConfig.SELECT_COUPON);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==AppConfig.SELECT_PEISONG){//配送方式
            if(data!=null){
                // If the extra is missing, the value defaults to 1, so a reply without it switches
                // back to delivery.
                int peisong = data.getIntExtra("teamOrder_Distribution",1);
                orderParam.setTeamOrder_Distribution(peisong);
                if(peisong==1){
                    tv_express.setText("爱尚快递");
                    tv_time.setVisibility(View.GONE);
                    // Delivery pays the full total, express included, minus any coupon. Example:
                    // total 100, coupon 5 and balance 50 give nowPayPrice 95, price 45 and balance
                    // 50. With a balance of 120, the same order gives price 0 and balance 95.
                    float nowPayPrice = info.getCostInfo().getTotalPrice() -couponPrice;
                    if(nowPayPrice<=balance){
                        bt_sure.setText("确定支付");
                        orderParam.setTeamOrder_Price(0);
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                    }else{
                        bt_sure.setText("确认订单");
                        orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice-balance));
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                    }
                    orderParam.setTeamOrder_Express(info.getCostInfo().getExpressPrice());
                    // Keeps the mobile of the last chosen address. With no address, the previous
                    // mobile is left as it was.
                    if (addressBean != null) {
                        orderParam.setTeamOrder_Mobile(addressBean.getUserAddress_Phone());
                    }
                    tv_realpay.setText("实付款  ￥"+ StrUtil.getBigDecimalValue("" + nowPayPrice, 2));
                    tv_yunfei.setText("+ ￥"+info.getCostInfo().getExpressPrice());
                }else{
                    tv_express.setText("上门自提");
                    tv_time.setVisibility(View.VISIBLE);
                    // Pickup also removes the express fee. Example: total 100, express 10 and
                    // coupon 5 give nowPayPrice 85, so a balance of 50 leaves price 35.
                    float nowPayPrice = info.getCostInfo().getTotalPrice() - info.getCostInfo().getExpressPrice()
                            -couponPrice;
                    if(nowPayPrice<=balance){
                        bt_sure.setText("确定支付");
                        orderParam.setTeamOrder_Price(0);
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                    }else{
                        bt_sure.setText("确认订单");
                        orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice-balance));
                        orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                    }
                    // Pickup sends express 0 and takes the mobile from the stored app config
                    // instead of from an address. The pickup point id defaults to 0, which the
                    // confirm check rejects.
                    orderParam.setTeamOrder_Express(0);
                    orderParam.setTeamOrder_Mobile(MainApp.theApp.configUtil.getPhone());
                    orderParam.setTeamOrder_CarryShop_Id(data.getIntExtra("teamOrder_CarryShop_Id",0));
                    orderParam.setTeamOrder_PickTime(data.getStringExtra("teamOrder_PickTime"));
                    tv_time.setText(orderParam.getTeamOrder_PickTime());
                    tv_realpay.setText("实付款  ￥"+ StrUtil.getBigDecimalValue("" + nowPayPrice, 2));
                    tv_yunfei.setText("+ ￥0.0");
                }
            }
        }else if(requestCode==AppConfig.SELECT_ADDRESS){//选择地址
            if(data!=null){
                // A reply without an address extra sets addressBean to null. The labels and order
                // fields keep their old values, but a later delivery result will no longer update
                // the mobile.
                addressBean = (AddressBean) data
                        .getSerializableExtra("address");
                if (addressBean!=null) {
                    name.setText(addressBean.getUserAddress_Name());
                    phone.setText(addressBean.getUserAddress_Phone());
                    address.setText(addressBean.getUserAddress_Positioning()
                            + addressBean.getUserAddress_AddDetail());
                    orderParam.setTeamOrder_Mobile(addressBean.getUserAddress_Phone());
                    orderParam.setTeamOrder_Address_Id(addressBean.getUserAddress_Id());
                }
            }
        }else if(requestCode==AppConfig.SELECT_COUPON){//选择优惠卷
            if(data!=null){
                UserDiscountCard coupon = (UserDiscountCard)data
                    .getSerializableExtra("coupon");
                if(coupon!=null){
                    // The new coupon's reduction replaces any earlier coupon instead of adding to
                    // it. The split is recomputed for the current distribution. Any distribution
                    // other than 1 or 2 updates only the coupon labels and id.
                    couponPrice = coupon.getUserCoupons_Reduce();
                    tv_coupon.setText("使用了"+coupon.getUserCoupons_Title());
                    tv_coupon_price.setText("- ￥"+couponPrice);
                    orderParam.setTeamOrder_UserCoupons_Id(coupon.getUserCoupons_Id());
                    if(orderParam.getTeamOrder_Distribution()==1){
                        float nowPayPrice = info.getCostInfo().getTotalPrice() -couponPrice;
                        if(nowPayPrice<=balance){
                            bt_sure.setText("确定支付");
                            orderParam.setTeamOrder_Price(0);
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                        }else{
                            bt_sure.setText("确认订单");
                            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice-balance));
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                        }
                        tv_realpay.setText("实付款  ￥"+StrUtil.getFloatDecimalValue(nowPayPrice));
                    }else if(orderParam.getTeamOrder_Distribution()==2){
                        float nowPayPrice = info.getCostInfo().getTotalPrice() - info.getCostInfo().getExpressPrice()
                                -couponPrice;
                        if(nowPayPrice<=balance){
                            bt_sure.setText("确定支付");
                            orderParam.setTeamOrder_Price(0);
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                        }else{
                            bt_sure.setText("确认订单");
                            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice-balance));
                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                        }
                        tv_realpay.setText("实付款  ￥"+ StrUtil.getBigDecimalValue("" + nowPayPrice, 2));
                    }
                }
            }
        }
    }
    
    /**
     * Requests the user's account data and stores its money value as balance. It then redoes the
     * split from the current total, coupon and distribution, because a coupon or delivery choice
     * may have been made while the request was in flight.
     */
    private void getUserMoney(){
        UserInfoJson param = new UserInfoJson();
        param.setUserid(MainApp.theApp.userid);
        HttpRequest.getInstance(this, false).get("https://api.example/Id_Login.asmx/GetUserInfo", "param="+FastJsonTools.toJson(param),
            new HttpRequestCallback<String>() {

                @Override
                public void onResult(String result) {
                    if (result != null) {
                        try {	
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            json.getString("desc");
                            // Only code 0 is treated as success. Any other code leaves balance and
                            // the split untouched, and shows no message.
                            if (0 == code) {
                                String content = json.getString("content");
                                UserCommonInfo userInfo = FastJsonTools.getJson(content, UserCommonInfo.class);
                                if(userInfo!=null){
                                    balance = userInfo.getUser_Money();
                                    tv_balance.setText("余额："+"￥"+balance);
                                    if(info!=null&&info.getCostInfo()!=null){
                                        //已选的优惠券和自提（免运费）照样扣除
                                        float nowPayPrice = info.getCostInfo().getTotalPrice() - couponPrice
                                                - (orderParam.getTeamOrder_Distribution() == 2 ? info.getCostInfo().getExpressPrice() : 0);
                                        if(nowPayPrice<=balance){
                                            bt_sure.setText("确定支付");
                                            orderParam.setTeamOrder_Price(0);
                                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                                        }else{
                                            bt_sure.setText("确认订单");
                                            orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance)
                                            );
                                            orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the earlier balance and split
                            // stay as they were.
                            e.printStackTrace();
                        }
                    } else {
                        // With no reply, the balance counts as 0. The whole payable amount moves
                        // into price, so confirm takes the non-balance endpoint.
                        balance = 0;
                        if(info!=null&&info.getCostInfo()!=null){
                            float nowPayPrice = info.getCostInfo().getTotalPrice() - couponPrice
                                    - (orderParam.getTeamOrder_Distribution() == 2 ? info.getCostInfo().getExpressPrice() : 0);
                            if(nowPayPrice<=balance){
                                bt_sure.setText("确定支付");
                                orderParam.setTeamOrder_Price(0);
                                orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(nowPayPrice));
                            }else{
                                bt_sure.setText("确认订单");
                                orderParam.setTeamOrder_Price(StrUtil.getFloatDecimalValue(nowPayPrice - balance)
                                );
                                orderParam.setTeamOrder_Balance(StrUtil.getFloatDecimalValue(balance));
                            }	
                        }
                        Toast.makeText(WholesaleOrderDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }
    
    /**
     * 确认订单
     */
    private void sureOrder(final ShopOrderJson param){
        // Shown before the request and dismissed first in the callback, on every path.
        progressDialog.show();
        String url ;
        // A positive price means some amount must still be paid, so the first endpoint is used. A
        // price of 0 means the balance covers everything.
        if(param.getTeamOrder_Price()>0){
            url = "https://api.example/Id_Index.asmx/AddUserSaleOrder";
        }else{
            url = "https://api.example/Id_Index.asmx/AddUserShopOrderByBalance";
        }
        HttpRequest.getInstance(this, false).get(url, "param="+FastJsonTools.toJson(param),
            new HttpRequestCallback<String>() {

                @Override
                public void onResult(String result) {
                    progressDialog.dismiss();
                    if (result != null) {
                        try {	
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            String desc = json.getString("desc");
                            if (0 == code) {
                                String orderInfo = json.getString("content");
                                TeamOrderInfo order = FastJsonTools.getJson(orderInfo, TeamOrderInfo.class);
                                // Repeats the endpoint test. If an amount remains, the payment
                                // screen opens with the returned order; if not, the success screen
                                // opens. Either way this screen finishes, so going back does not
                                // return to a submitted form.
                                if(param.getTeamOrder_Price()>0){
                                    Intent intent = new Intent(WholesaleOrderDetailActivity.this,PayWholesaleActivity.class);
                                    intent.putExtra("order", order);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Intent intent = new Intent(WholesaleOrderDetailActivity.this,
                                            PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // On a non-zero code, the server's desc text is shown as is, and
                                // the screen stays open so the user can retry.
                                Toast.makeText(WholesaleOrderDetailActivity.this, desc, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged. The dialog is already dismissed, so
                            // the user can press confirm again.
                            e.printStackTrace();
                        }
                    } else {
                        // A null reply leaves orderParam unchanged, so pressing confirm again
                        // resends the same request.
                        Toast.makeText(WholesaleOrderDetailActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }
}
