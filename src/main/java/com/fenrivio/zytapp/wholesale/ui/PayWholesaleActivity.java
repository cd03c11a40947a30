/*
 * Shows the price breakdown of a wholesale team order passed in through the intent, lets the user
 * pick Alipay or WeChat, and pays through Ping++. Pressing pay sends the order number, channel and
 * amount to the server to get a charge, hands that charge to the Ping++ PaymentActivity, and reads
 * its answer in onActivityResult. A successful payment is then reported to the server by order
 * number, and only a confirmed report opens PaySuccessActivity and closes this screen. The fields
 * order, orderNo and pay_channel carry state from the views and callbacks into both requests.
 */
package com.fenrivio.zytapp.wholesale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.UserInfoJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.activity.PaySuccessActivity;
import com.fenrivio.zytapp.base.BaseActivity;
import com.fenrivio.zytapp.bean.HandlePaySuccessJson;
import com.fenrivio.zytapp.bean.TeamOrderInfo;
import com.fenrivio.zytapp.bean.TeamPayChargeJson;
import com.fenrivio.zytapp.bean.UserCommonInfo;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;
import com.pingplusplus.android.PaymentActivity;
import com.belvetor.zhj.mylibrary.utils.StrUtil;

import org.json.JSONObject;

/**
 * Ping++ 支付
 * <p>
 * 简要使用流程：
 * 创建订单 >> server 端发起 Ping++ 请求 >> 客户端调起支付
 */
public class PayWholesaleActivity extends BaseActivity {

    /**
     * Read from the "order" intent extra before the layout is set; when it is null the labels stay
     * unfilled and orderNo stays null.
     */
    private TeamOrderInfo order;
    private TextView tv_price, tv_coupons_price, tv_balance_price, tv_order_price;
    private RelativeLayout rl_pay1, rl_pay2;
    private RadioButton rb1, rb2;
    private Button bt_pay;
    /**
     * The channel code sent to the server; it starts as the Alipay code and is changed only by the
     * radio buttons and their row clicks.
     */
    private String orderNo, pay_channel = "alipay";
    /**
     * Written only by getUserMoney from the server's user record, and used to cap the balance
     * deduction shown for the order.
     */
    private float balance;

    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Lets onActivityResult tell the Ping++ result apart from other activity results.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before initView, which reads order to fill the labels and orderNo.
        order = (TeamOrderInfo) getIntent().getSerializableExtra("order");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_online_pay_layout;
    }

    @Override
    protected void initView() {
        getTopbar();
        tv_title.setText("在线支付");

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_coupons_price = (TextView) findViewById(R.id.tv_coupons_price);
        tv_balance_price = (TextView) findViewById(R.id.tv_balance_price);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);

        // Each amount comes straight from the order; only the final pay price goes through
        // StrUtil.getFloatDecimalValue before display.
        if (order != null) {
            orderNo = order.getTeamOrder_OrderNo();
            tv_price.setText("￥" + order.getTeamOrder_ShopPrice());
            tv_coupons_price.setText("- ￥" + order.getTeamOrder_CouponPrice());
            tv_balance_price.setText("- ￥" + order.getTeamOrder_Balance());
            tv_order_price.setText("￥" + StrUtil.getFloatDecimalValue(order.getTeamOrder_PayPrice()));
        }

        rl_pay1 = (RelativeLayout) findViewById(R.id.rl_pay1);
        rl_pay2 = (RelativeLayout) findViewById(R.id.rl_pay2);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rl_pay1.setOnClickListener(this);
        rl_pay2.setOnClickListener(this);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);
        // Android radio buttons are only exclusive inside a RadioGroup, so each listener clears
        // the other button by hand and records its channel. Clearing the other button calls that
        // button's listener with isChecked false, which changes nothing.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb2.setChecked(false);
                    pay_channel = CHANNEL_ALIPAY;
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb1.setChecked(false);
                    pay_channel = CHANNEL_WECHAT;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The whole row is clickable, so a tap on it sets both buttons and the channel
            // directly. The listeners then repeat the same channel assignment.
            case R.id.rl_pay1:
                rb1.setChecked(true);
                rb2.setChecked(false);
                pay_channel = CHANNEL_ALIPAY;
                break;
            case R.id.rl_pay2:
                rb1.setChecked(false);
                rb2.setChecked(true);
                pay_channel = CHANNEL_WECHAT;
                break;
            case R.id.bt_pay:
                TeamPayChargeJson param = new TeamPayChargeJson();
                // The amount is sent in the smallest currency unit as a whole number. For example,
                // a pay price of 12.34 times 100 may come out as 1233.9999 in float, and
                // Math.round turns it into "1234".
                param.setAmount("" + Math.round(order.getTeamOrder_PayPrice() * 100.0F));
                param.setChannel(pay_channel);
                param.setOrderNo(orderNo);
                getCharge(param);
                break;
            default:
                break;
        }
    }

    //获取charge
    private void getCharge(TeamPayChargeJson param) {
        progressDialog.show();
        // Removes the pay button's listener while the request is in flight, so repeated taps
        // cannot ask for a second charge. The callback puts it back whatever the outcome.
        bt_pay.setOnClickListener(null);
        HttpRequest.getInstance(this, false)
                .get("https://app.shop.example/Id_Index.asmx/GetUserSaleCharge", "param=" + FastJsonTools.toJson(param), new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        bt_pay.setOnClickListener(PayWholesaleActivity.this);
                        // A null result is treated as a network failure. Malformed JSON or missing
                        // keys end up in the catch block, which only prints the stack trace, so
                        // the user sees nothing.
                        if (result == null)
                            Toast.makeText(PayWholesaleActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                if (code == 0) {
                                    String charge = json.getJSONObject("content").getString("ChargeInfo");
                                    Intent intent = new Intent(PayWholesaleActivity.this, PaymentActivity.class);
                                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                                } else {
                                    Toast.makeText(PayWholesaleActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Any result code other than RESULT_OK is ignored. Within RESULT_OK, the pay_result
            // extra decides the outcome: "success" reports to the server, "cancel" shows a cancel
            // toast, and any other value shows a failure toast.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {
                    HandlePaySuccessJson pay = new HandlePaySuccessJson();
                    // The server is told only the order number. The channel and amount were
                    // already tied to it when the charge was created.
                    pay.setOrderno(orderNo);
                    paySuccess(pay);
                } else if ("cancel".equals(result)) {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //支付完成提交给server
    private void paySuccess(HandlePaySuccessJson pay) {
        // Blocks the pay button until the server has answered, so a new charge cannot be started
        // while the success report is pending.
        bt_pay.setOnClickListener(null);
        HttpRequest.getInstance(this, false)
                .get("https://app.shop.example/Id_Index.asmx/HandleSalePaySuccess", "param=" + FastJsonTools.toJson(pay), new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        bt_pay.setOnClickListener(PayWholesaleActivity.this);
                        if (result == null)
                            Toast.makeText(PayWholesaleActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                String desc = json.getString("desc");
                                if (code == 0) {
                                    Intent intent = new Intent(PayWholesaleActivity.this, PaySuccessActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(PayWholesaleActivity.this, desc, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //查询余额
    private void getUserMoney() {
        progressDialog.show();
        UserInfoJson param = new UserInfoJson();
        param.setUserid(MainApp.theApp.userid);
        HttpRequest.getInstance(this, false)
                .get("https://app.shop.example/Id_Login.asmx/GetUserInfo", "param=" + FastJsonTools.toJson(param), new HttpRequestCallback<String>() {
                    @Override
                    public void onResult(String result) {
                        progressDialog.dismiss();
                        if (result == null)
                            Toast.makeText(PayWholesaleActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                        else {
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                if (code == 0) {
                                    String content = json.getString("content");
                                    UserCommonInfo userInfo = FastJsonTools.getJson(content, UserCommonInfo.class);
                                    if (userInfo != null) {
                                        balance = userInfo.getUser_Money();
                                        if (order != null) {
                                            orderNo = order.getTeamOrder_OrderNo();
                                            // If the order wants to use more balance than the user
                                            // now has, the shortfall moves onto the pay price. For
                                            // example, a balance deduction of 10 with a user
                                            // balance of 6 adds 4 to the pay price and lowers the
                                            // deduction to 6. When the balance is enough, nothing
                                            // changes.
                                            if (order.getTeamOrder_Balance() > balance) {
                                                order.setTeamOrder_PayPrice(order.getTeamOrder_PayPrice() + StrUtil.getFloatDecimalValue(order.getTeamOrder_Balance() - balance));
                                                order.setTeamOrder_Balance(balance);
                                            }
                                            // The labels are redrawn after the adjustment, so the
                                            // displayed total matches the pay price that a later
                                            // pay tap will send.
                                            tv_price.setText("￥" + order.getTeamOrder_ShopPrice());
                                            tv_coupons_price.setText("- ￥" + order.getTeamOrder_CouponPrice());
                                            tv_balance_price.setText("- ￥" + order.getTeamOrder_Balance());
                                            tv_order_price.setText("￥" + StrUtil.getFloatDecimalValue(order.getTeamOrder_PayPrice()));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
